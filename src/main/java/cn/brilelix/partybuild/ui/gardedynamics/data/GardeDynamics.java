/*
 * Mutable holder for one pioneer-dynamics article or banner entry. All fields stay null or 0 until
 * the setters fill them.
 */
package cn.brilelix.partybuild.ui.gardedynamics.data;

/**
 * 先锋动态的一篇文章；轮播图一项也用它(title 作为轮播描述，img 为图片)。
 */
public class GardeDynamics {
    /**
     * Stays 0 when never set, as with any long field.
     */
    private long id;
    private String title;
    //发布日期
    private String date;
    //图片，相对路径时由适配器补全主机
    private String img;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Debug text includes only title, date and url. id and img are left out, so two different
        // entries can print the same way.
        return "GardeDynamics{" +
                "title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
