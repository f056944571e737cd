/*
 * Mutable holder for one meeting as seen by a member. Every field is a string that is null until
 * set, and the class itself compares none of the status values.
 */
package cn.brilelix.partybuild.ui.organlife.data;

/**
 * 党员的组织生活 (会议) 一条 (mobile/organLife/getPage)。
 * status: WaitJoin 待参加, Joined 已参加, UnJoin 未参加; meetingStatus 为 Normal 且 signStatus 为 Signed 时显示"已签到"。
 * type 不来自服务端, 由列表页设为所在分类的标题。
 */
public class OrganLifeInfo {

    private String theme;//会议主题
    /**
     * Stored as received, so an unexpected value passes through unchanged.
     */
    private String status;//参加状态
    /**
     * A freshly created item has this null until the list page sets it.
     */
    private String type;//所在分类标题
    private String startDate;//开始时间
    private String endDate;//结束时间
    private String host;//主持人
    private String place;//会议地点
    /**
     * The signed-in text needs both fields. For example, meetingStatus Normal with signStatus
     * Signed shows it, while Normal with any other signStatus, or any other meetingStatus, does
     * not.
     */
    private String meetingStatus;//会议状态
    private String signStatus;//签到状态
    /**
     * The detail page address is kept whole. No id is appended to it, unlike the admin-side
     * meeting row.
     */
    private String viewUrl;//详情页地址

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
