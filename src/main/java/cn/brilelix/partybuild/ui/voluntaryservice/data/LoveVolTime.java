/*
 * Plain holder for one ranking row: id, name, photo address and time text. The constructor sets
 * only volId.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

/**
 * 类描述 : 志愿服务时长排行<br/>
 */

public class LoveVolTime {
    private String volTime;
    private long volId;
    private String volName;
    private String photoUri;
    /**
     * Marker volId that LoveVolTimeFragment gives the placeholder row it puts ahead of the entries
     * from fourth place on.
     */
    public static final int TOP_THREE_ID=-1092;

    public LoveVolTime(long volId) {
        this.volId = volId;
    }

    public String getVolTime() {
        return volTime;
    }

    public void setVolTime(String volTime) {
        this.volTime = volTime;
    }

    public long getVolId() {
        return volId;
    }

    public void setVolId(long volId) {
        this.volId = volId;
    }

    public String getVolName() {
        return volName;
    }

    public void setVolName(String volName) {
        this.volName = volName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
