/*
 * Holds one table row as four strings, so header text and numeric values fit the same type.
 */
package cn.brilelix.partybuild.ui.integration.data;

/**
 * 积分表格的一行: 月份及三列数值 (第一行为表头文字)。
 */
public class Integration {

    private String month;
    private String info1;
    private String info2;
    private String info3;

    /**
     * Leaves all four columns null until set.
     */
    public Integration() {
    }

    /**
     * Stores the values in column order: month, then the first, second and third value. For the
     * first row, callers pass the header labels in the same order.
     */
    public Integration(String month, String info1, String info2, String info3) {
        this.month = month;
        this.info1 = info1;
        this.info2 = info2;
        this.info3 = info3;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }
}
