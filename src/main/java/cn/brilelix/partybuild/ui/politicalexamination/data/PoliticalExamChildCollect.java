/*
 * Summary row for a check-up detail page, built either empty and filled by setters or all at once
 * by the four-argument constructor, with no check that the earned points stay within the full
 * mark.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

/**
 * 政治体检明细页的汇总: 项目名称、满分 (totalPoint)、已得分 (getPoint), minus 为扣分项。
 */
public class PoliticalExamChildCollect {

    private boolean minus;
    private String name;
    private int totalPoint;
    private int getPoint;

    public PoliticalExamChildCollect() {
    }

    /**
     * Maps the arguments one to one onto the fields in declaration order, so (false, name, 10, 7)
     * gives a scoring item with full marks of 10 and 7 points earned.
     */
    public PoliticalExamChildCollect(boolean minus, String name, int totalPoint, int getPoint) {
        this.minus = minus;
        this.name = name;
        this.totalPoint = totalPoint;
        this.getPoint = getPoint;
    }

    public boolean isMinus() {
        return minus;
    }

    public void setMinus(boolean minus) {
        this.minus = minus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getGetPoint() {
        return getPoint;
    }

    public void setGetPoint(int getPoint) {
        this.getPoint = getPoint;
    }
}
