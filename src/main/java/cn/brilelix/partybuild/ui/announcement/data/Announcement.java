/*
 * Holds one entry of the announcement or policy list: id, title, publish date, detail-page url and
 * a read counter. The date is kept as text and is never parsed here.
 */
package cn.brilelix.partybuild.ui.announcement.data;

/**
 * 通知公告/政策法规列表的一条。
 */
public class Announcement {
    private long id;
    private String title;
    //发布日期
    private String date;
    //详情网页
    private String url;
    //阅读次数，0 为未读
    private int readNums;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadNums() {
        return readNums;
    }

    public void setReadNums(int readNums) {
        this.readNums = readNums;
    }
}
