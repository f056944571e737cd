/*
 * Describes one learning task: course title, thumbnail, publish date, a text status code, the
 * course page address, and three double measures of study time and progress. All fields are plain
 * properties with getters and setters.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 学习任务 (学习中心 onlineClassMemberPage 的一条)。
 * status: HasReceive 已领取, NoReceive 未领取。learnHours 为课程学时(小时), watchHours 为已观看时长(分钟),
 * watchPercent 为观看进度百分比。
 */
public class LearningTasks {

    private String title;//标题
    private String attachThumb;//缩略图
    private String publicDate;//发布时间
    private String status;
    private String url;//课程页面地址
    /**
     * The three progress values are doubles that read 0.0 when unset; learnHours and watchHours
     * use different units, so convert before comparing them, e.g. learnHours 1.5 equals a
     * watchHours of 90.
     */
    private double learnHours;
    private double watchHours;
    private double watchPercent;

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

    /**
     * Holds the status as free text; nothing here restricts it to the two listed codes.
     */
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

    public double getLearnHours() {
        return learnHours;
    }

    public void setLearnHours(double learnHours) {
        this.learnHours = learnHours;
    }

    public double getWatchHours() {
        return watchHours;
    }

    public void setWatchHours(double watchHours) {
        this.watchHours = watchHours;
    }

    public double getWatchPercent() {
        return watchPercent;
    }

    public void setWatchPercent(double watchPercent) {
        this.watchPercent = watchPercent;
    }
}
