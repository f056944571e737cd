/*
 * Plain data holder for one volunteer application record: id, apply date, approval flag,
 * organisation, person, speciality and photo, each with a getter and setter and no validation.
 */
package cn.brilelix.partybuild.admin.data;

public class SysVoluner {

    //志愿者申请id
    private long volId;
    //志愿者申请日期
    private String applyDate;
    //是否审核通过
    private int isApprove;
    //组织名称
    private String organName;
    //志愿者名称
    private String personName;
    //志愿者专长
    private String volServiceSpeName;

    /**
     * Photo location kept as the raw string received; nothing here parses or checks it.
     */
    private String photoUri;


    public long getVolId() {
        return volId;
    }

    public void setVolId(long volId) {
        this.volId = volId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    /**
     * Approval is an int flag whose allowed values are not defined in this class.
     */
    public int getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(int isApprove) {
        this.isApprove = isApprove;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getVolServiceSpeName() {
        return volServiceSpeName;
    }

    public void setVolServiceSpeName(String volServiceSpeName) {
        this.volServiceSpeName = volServiceSpeName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
