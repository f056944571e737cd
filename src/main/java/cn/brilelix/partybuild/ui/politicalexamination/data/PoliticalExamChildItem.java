/*
 * Holder for one detail line of a check-up score; the score is kept as a string, so it shows as
 * given and must be parsed before any arithmetic.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

/**
 * 政治体检明细的一条 (mobile/memberStaticsScore/getStaticsScoreDetail): 得分及说明。
 */
public class PoliticalExamChildItem {

    private String score;//得分
    private String desc;//说明

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
