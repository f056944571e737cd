/*
 * Represents one row of a points ranking, with member id, name, photo address and integer points;
 * a second constructor builds a row carrying only an id.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 学习积分排行的一项 (mobile/onlineClass/getMemberPointSort)。
 * memberId 为 -2038 的项是列表中"前三名"网格的占位行。
 */
public class LearningIntegral {

    private long memberId;//党员id
    private String memberName;//姓名
    private String photoUri;//头像
    private int points;//积分

    public LearningIntegral() {
    }

    /**
     * 只设置 memberId, 用于构造前三名的占位项
     */
    public LearningIntegral(long memberId) {
        // Name and photo stay null and points stay 0, so such a row can be recognised only by its
        // memberId.
        this.memberId = memberId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Points are an int here, unlike the text scores kept in the exam models.
     */
    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
