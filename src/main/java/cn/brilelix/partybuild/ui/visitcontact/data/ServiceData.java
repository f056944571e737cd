/*
 * Plain holder for one service record, with an id, title, date, place and content, each read and
 * written only through its getter and setter.
 */
package cn.brilelix.partybuild.ui.visitcontact.data;

/**
 * 双报到双服务记录: 标题, 日期, 地点, 内容
 */
public class ServiceData {

    private long id;
    private String title;
    /**
     * The date is kept as a string and is not parsed or checked here.
     */
    private String date;
    private String place;
    private String content;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
