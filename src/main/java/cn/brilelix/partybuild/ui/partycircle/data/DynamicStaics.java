/*
 * Holder for one tag-statistics row that keeps the count as an int but the rate as a string, so
 * any percent sign in tagRate is stored and returned as given.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * 动态标签统计的一项：标签名、该标签动态数和占比。
 */
public class DynamicStaics {
    //标签名
    private String tagName;
    //动态数
    private int tagCount;
    //占比，如 25 或 25%
    private String tagRate;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagCount() {
        return tagCount;
    }

    public void setTagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    public String getTagRate() {
        return tagRate;
    }

    public void setTagRate(String tagRate) {
        this.tagRate = tagRate;
    }
}
