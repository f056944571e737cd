/*
 * Holds the study centre header as plain text fields: the three-argument constructor fills the
 * user's identity, and points and rank are added separately through setters.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 学习中心头部: 头像、姓名、所属组织 (取自本地用户), 积分与排名 (取自 pointAndSort)。
 */
public class EducationHeader {

    private String imgUrl;//头像
    private String name;//姓名
    private String organName;//所属组织
    private String point;//学习积分
    private String sort;//积分排名

    /**
     * Leaves every field null until the setters fill them.
     */
    public EducationHeader() {
    }

    /**
     * Sets only the identity fields; point and sort stay null until set separately.
     */
    public EducationHeader(String imgUrl, String name, String organName) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.organName = organName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
