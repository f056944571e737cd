/*
 * One row type serves both the header and the scoring rows of the main list, told apart by the
 * header field. The six-argument constructor sets every field in declaration order, and the
 * setters allow later changes. score is kept as an int, and minus decides whether it counts as
 * added or deducted.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

/**
 * 政治体检主列表的一项 (如"党费缴纳"及其得分)。
 * header 为表头行; minus 为扣分项 (否则加分项); module 为查询明细时提交的模块; flag 区分明细页 ("1"-"8", 表头为 "head")。
 */
public class PoliticalExamMainItem {

    private boolean header;
    private String name;
    private int score;
    private boolean minus;
    private String module;
    private String flag;

    public PoliticalExamMainItem() {
    }

    /**
     * A deduction row, for example, passes header false, a score such as 5, minus true, its module
     * and a flag from 1 to 8.
     */
    public PoliticalExamMainItem(boolean header, String name, int score, boolean minus, String module, String flag) {
        this.header = header;
        this.name = name;
        this.score = score;
        this.minus = minus;
        this.module = module;
        this.flag = flag;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isMinus() {
        return minus;
    }

    public void setMinus(boolean minus) {
        this.minus = minus;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
