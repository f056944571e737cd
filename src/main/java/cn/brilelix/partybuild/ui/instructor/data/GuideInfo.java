/*
 * Holds one guidance record as a plain bean with seven fields, each read and written only through
 * its getter and setter, with no validation, persistence or parcel support.
 */
package cn.brilelix.partybuild.ui.instructor.data;

public class GuideInfo {
    /**
     * Ids and isFinished default to 0 until set, and the String fields stay null until their
     * setters are called.
     */
    private long id;
    private long guideObjectId;
    private long partyMemberId;
    private String guideTitle;
    private String guideDate;
    /**
     * A flag kept as an int rather than a boolean; this class gives no meaning to any value and
     * passes through whatever the setter receives.
     */
    private int isFinished;
    private String guideDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGuideObjectId() {
        return guideObjectId;
    }

    public void setGuideObjectId(long guideObjectId) {
        this.guideObjectId = guideObjectId;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getGuideTitle() {
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        this.guideTitle = guideTitle;
    }

    public String getGuideDate() {
        return guideDate;
    }

    public void setGuideDate(String guideDate) {
        this.guideDate = guideDate;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getGuideDetail() {
        return guideDetail;
    }

    public void setGuideDetail(String guideDetail) {
        this.guideDetail = guideDetail;
    }
}
