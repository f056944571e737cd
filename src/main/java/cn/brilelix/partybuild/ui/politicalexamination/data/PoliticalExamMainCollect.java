/*
 * Holder for a single string flag that can be filled by its setter or passed straight to the
 * one-argument constructor.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

/**
 * 政治体检主列表的汇总: 是否存在违纪违法 ("存在" / "不存在")。
 */
public class PoliticalExamMainCollect {

    private String isExist;

    public PoliticalExamMainCollect() {
    }

    public PoliticalExamMainCollect(String isExist) {
        this.isExist = isExist;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
