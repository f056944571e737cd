/*
 * Mutable holder of id, title and url. id stays 0 and the strings stay null until the setters run,
 * and no field is checked.
 */
package cn.brilelix.partybuild.ui.infomation.data;

/**
 * 资讯的一个分类标签：标题和该分类文章列表的地址。
 */
public class InfoType {
    private long id;
    private String title;
    //文章列表地址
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
