/*
 * Holds the data of one online micro-lecture. It covers the listing fields (title, date,
 * thumbnail, hours, points), one member's study record and the detail fields (content, publish
 * state, view count). All getters and setters just read and write fields, with no checks or
 * conversion.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 微党课
 */
public class OnlineLectures {
    private long id;
    private String title;//在线视频（课程）名称
    private String publicDate;//课程发布的时间
    private String attachThumb;//缩略图
    private int learnHours;//最小学习时长
    private int points;//积分
    private int scope;//积分获取范围
    private int hasReceive;//已学积分
    private int noReceive;//未学积分
    /**
     * Held as a String, unlike the other flags here, so callers must compare text such as "0"
     * rather than an int.
     */
    private String status;//（0-可计入，1-不计入）	1-不计入时，不显示已学未学积分

    private int watchHours;//学习时长
    private int memberPoint;//微党课积分
    private long classId;//课程id
    private long memberId;//学习人id
    private String memberName;//学习人姓名

    private String content;//视频详情的内容
    private int isPublish;//视频详情的发布状态
    /**
     * The view count is kept as a String, so any sorting or arithmetic needs a parse first.
     */
    private String hit;//在线视频浏览次数

    /**
     * Sets only title and scope. Every other field keeps its Java default, 0 for the numbers and
     * null for the Strings, until its setter is called.
     */
    public OnlineLectures(String title, int scope) {
        this.title = title;
        this.scope = scope;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public void setAttachThumb(String attachThumb) {
        this.attachThumb = attachThumb;
    }

    public int getLearnHours() {
        return learnHours;
    }

    public void setLearnHours(int learnHours) {
        this.learnHours = learnHours;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getHasReceive() {
        return hasReceive;
    }

    public void setHasReceive(int hasReceive) {
        this.hasReceive = hasReceive;
    }

    public int getNoReceive() {
        return noReceive;
    }

    public void setNoReceive(int noReceive) {
        this.noReceive = noReceive;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWatchHours() {
        return watchHours;
    }

    public void setWatchHours(int watchHours) {
        this.watchHours = watchHours;
    }

    public int getMemberPoint() {
        return memberPoint;
    }

    public void setMemberPoint(int memberPoint) {
        this.memberPoint = memberPoint;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }
}
