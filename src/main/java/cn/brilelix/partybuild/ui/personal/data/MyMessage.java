/*
 * Mutable holder for one notification: a long id plus title, body, send time and a detail address
 * kept as strings, all read back exactly as set.
 */
package cn.brilelix.partybuild.ui.personal.data;

/**
 * 消息中心的一条消息：标题、内容、时间和详情网页。
 */
public class MyMessage {
    private long id;
    private String title;
    private String content;
    //发送时间
    private String createDate;
    //详情网页
    private String url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Null until set; the address is a plain string with no format check.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
