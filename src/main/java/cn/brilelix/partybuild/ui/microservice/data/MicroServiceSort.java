/*
 * Mutable holder for one row of the volunteer-service ranking. rank is an int that stays 0 until
 * set, while the hours and the gap to the row above are kept as text exactly as received.
 */
package cn.brilelix.partybuild.ui.microservice.data;

/**
 * 志愿服务排行的一项 (volTime 列表; curData 为当前用户)。
 */
public class MicroServiceSort {

    private int rank;//名次
    private String volName;//姓名
    private String organName;//所属组织
    private String photoUri;//头像
    private String volTime;//服务时长
    private String releaseNum;//与上一名的差距

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getVolName() {
        return volName;
    }

    public void setVolName(String volName) {
        this.volName = volName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Duration comes back as text, so sorting or summing needs the caller to parse it first.
     */
    public String getVolTime() {
        return volTime;
    }

    public void setVolTime(String volTime) {
        this.volTime = volTime;
    }

    public String getReleaseNum() {
        return releaseNum;
    }

    public void setReleaseNum(String releaseNum) {
        this.releaseNum = releaseNum;
    }
}
