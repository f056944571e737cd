/*
 * Holds one member's party-fee summary as the sample below shows it: organisation name, pay month,
 * pay status, photo path, a total, unpaid amount, unpaid month count and member id. It is a plain
 * holder with no logic.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

public class PartyFeeIndexModel {

    /**
     * organName :
     * payMonth :
     * payStatus : 1
     * photoUri : upload/photo/default_photo.png
     * total : 0
     * unPayTotal : 0
     * unPayMonthCount : 0
     * memberId : 236
     */

    private String organName;
    private String payMonth;
    private String payStatus;
    private String photoUri;
    /**
     * The only numeric field here; the unpaid figures and memberId below are Strings even though
     * the sample shows numbers.
     */
    private int total;
    /**
     * Text, so arithmetic or comparison on it needs parsing first.
     */
    private String unPayMonthCount;
    private String unPayTotal;
    /**
     * A String, unlike the long ids in PartyMemberModel and the bill beans.
     */
    private String memberId;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getUnPayTotal() {
        return unPayTotal;
    }

    public void setUnPayTotal(String unPayTotal) {
        this.unPayTotal = unPayTotal;
    }

    public String getUnPayMonthCount() {
        return unPayMonthCount;
    }

    public void setUnPayMonthCount(String unPayMonthCount) {
        this.unPayMonthCount = unPayMonthCount;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
