/*
 * Holds one party member record as the sample below shows it: a numeric id and text fields for
 * name, postal address, work unit, registerC, creator id, photo path and member type. It is a
 * plain holder with no logic.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

@SuppressWarnings("ALL")
public class PartyMemberModel {

    /**
     * id : 49
     * name :
     * postalAddress :
     * workUnit :
     * registerC :
     * createUserId :
     * photoUri : /upload/photo/default_photo.png
     * partyMemberType : 1
     */

    private long id;
    private String name;
    private String postalAddress;
    private String workUnit;
    private String registerC;
    private String createUserId;
    /**
     * The sample holds a server path starting with a slash, while the PartyFeeIndexModel sample
     * has no leading slash, so code joining it to a host must handle both forms.
     */
    private String photoUri;
    /**
     * A type code kept as text (the sample shows "1"), so compare it as a String.
     */
    private String partyMemberType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getRegisterC() {
        return registerC;
    }

    public void setRegisterC(String registerC) {
        this.registerC = registerC;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getPartyMemberType() {
        return partyMemberType;
    }

    public void setPartyMemberType(String partyMemberType) {
        this.partyMemberType = partyMemberType;
    }
}
