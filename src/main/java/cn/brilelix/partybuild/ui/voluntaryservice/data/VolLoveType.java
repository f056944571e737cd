package cn.brilelix.partybuild.ui.voluntaryservice.data;

/**
 * 爱心榜的一个分类标签 (mobile/volunteer/getVolLoveList)。
 * classify: VolTime 服务时长, VolActiNums 活动次数, WishClaim 认领心愿, WishFinish 完成心愿; url 为该分类排行的数据地址。
 */
public class VolLoveType {

    private String title;//标签名
    private String classify;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
