/*
 * Holds one party class course entry, tying a claim record id to the course id, together with
 * display text, a text status code, the course page address and watch progress as a double.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 微党课 (mobile/onlineClass/getPage、getOnlineClassCenterPage 的一条)。
 * status: HasReceive 已领取, NoReceive 未领取; watchPercent 为观看进度百分比, 100 以上为已完成。
 */
public class PartyClassModel {

    /**
     * A long that reads 0 when never set; classId identifies the course itself, so look a course
     * up by classId rather than by this id.
     */
    private long id;//领取记录id, 未领取时为 0
    private long classId;//课程id
    private String title;//标题
    private String attachThumb;//缩略图
    private String publicDate;//发布时间
    private String status;
    private String url;//课程页面地址
    /**
     * Per the class comment, 100 or more counts as finished, so a value of 99.5 is still in
     * progress.
     */
    private double watchPercent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public void setAttachThumb(String attachThumb) {
        this.attachThumb = attachThumb;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getWatchPercent() {
        return watchPercent;
    }

    public void setWatchPercent(double watchPercent) {
        this.watchPercent = watchPercent;
    }
}
