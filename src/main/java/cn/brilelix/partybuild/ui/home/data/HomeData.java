/*
 * Mutable holder for one home page section, where showType picks how mobileVOs is shown. Nothing
 * here checks that the type and the list agree.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * 管理端首页的一段：showType 1 为导航格子，2 为轮播图，其余为带标题的栏目文章列表
 * (infoListByColumn 的一项：title、url 指向“更多”、mobileVOs 为文章)。
 */
public class HomeData {
    private String title;
    //“更多”文章列表的地址
    private String url;
    private int showType;
    private List<Article> mobileVOs;

    public HomeData() {
    }

    /**
     * Sets only the list and the type, leaving title and url null, as for a section with no
     * heading and no more link.
     */
    public HomeData(List<Article> mobileVOs, int showType) {
        this.mobileVOs = mobileVOs;
        this.showType = showType;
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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<Article> getMobileVOs() {
        return mobileVOs;
    }

    public void setMobileVOs(List<Article> mobileVOs) {
        this.mobileVOs = mobileVOs;
    }

    @Override
    public String toString() {
        // Appends the whole list, so each Article's own toString is printed. url is left out.
        return "HomeData{" +
                "title='" + title + '\'' +
                ", showType=" + showType +
                ", mobileVOs=" + mobileVOs +
                '}';
    }
}
