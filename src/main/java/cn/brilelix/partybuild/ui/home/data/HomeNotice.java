/*
 * Three plain strings, each null until set. The class stores img and url exactly as received and
 * does no path or link handling itself.
 */
package cn.brilelix.partybuild.ui.home.data;

/**
 * 首页通知公告或轮播图片的一项(notice / appPicture)。
 */
public class HomeNotice {
    private String title;
    //点击打开的网页
    private String url;
    //图片，相对路径时由适配器补全主机
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
