/*
 * Mutable holder for one row of the micro-wish ranking. rank and nums are ints that stay 0 until
 * set, and the photo field here is memPhotoUri, unlike photoUri in the service ranking.
 */
package cn.brilelix.partybuild.ui.microservice.data;

/**
 * 微心愿排行的一项 (列表及当前用户)。
 */
public class MicroWishSort {

    private int rank;//名次
    private String name;//姓名
    private String organName;//所属组织
    private String memPhotoUri;//头像
    private int nums;//心愿个数
    private String releaseNum;//与上一名的差距

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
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

    public String getMemPhotoUri() {
        return memPhotoUri;
    }

    public void setMemPhotoUri(String memPhotoUri) {
        this.memPhotoUri = memPhotoUri;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    /**
     * The gap to the row above is kept as text, unlike nums, so it is shown as received without
     * arithmetic.
     */
    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }
}
