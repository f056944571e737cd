/*
 * Mutable holder for one saved article; every value is set through a setter and read back
 * unchanged.
 */
package cn.brilelix.partybuild.ui.personal.data;

/**
 * 我的收藏的一条：收藏的文章标题、图片、详情网页和收藏时间；id 用于删除收藏。
 */
public class Favorite {
    /**
     * No constructor assigns it, so it reads 0 until setId runs; a 0 here means the value was
     * never filled.
     */
    private long id;
    private String title;
    //图片
    private String imgUrl;
    //文章网页
    private String infoUrl;
    //收藏时间
    private String createDate;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
