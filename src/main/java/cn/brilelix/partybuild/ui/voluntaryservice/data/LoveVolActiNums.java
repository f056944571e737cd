/*
 * Plain holder for one row of a ranking by activity count: member id, name, photo URI and count,
 * filled through setters or, for a placeholder row, through the one-argument constructor.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

/**
 * 爱心榜-志愿活动次数排行的一项。personId 为 -1092 的项是"前三名"网格的占位行。
 */
public class LoveVolActiNums {

    private long personId;//党员id
    private String name;//姓名
    private String memPhotoUri;//头像
    private int nums;//参加活动次数

    public LoveVolActiNums() {
    }

    /**
     * 只设置 personId, 用于构造前三名的占位项
     */
    public LoveVolActiNums(long personId) {
        // Every other field stays null or 0, so views showing a placeholder row cannot rely on its
        // name, photo or count.
        this.personId = personId;
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
