/*
 * Holds one party-fee calculation result as plain mutable fields, read and written through paired
 * getters and setters, with no checks and no derived values. Amounts sit beside the base and
 * percentage they relate to. A record can stand for one member or for several counted together.
 */
package cn.brilelix.partybuild.ui.tool.data;

public class CountResult {

    private String id;
    /**
     * Set for a single-member result; memIds and memName carry the combined form when several
     * members are counted together.
     */
    private String memId;
    //多个人一起计算时，合起来的印记（5，8，9）
    private String memIds;
    //多个人的人员姓名
    private String memName;

    //基数
    private double radix;
    //缴纳党费比例 %
    private double payRatio;
    //应缴
    private String shouldPay;
    //实际缴纳
    private double actualPay;
    //添加日期
    private String addDate;
    //基数类型
    private String radixType;
    /**
     * 是否在范围内
     */
    private boolean isInRange;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getMemIds() {
        return memIds;
    }

    public void setMemIds(String memIds) {
        this.memIds = memIds;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public double getRadix() {
        return radix;
    }

    public void setRadix(double radix) {
        this.radix = radix;
    }

    public double getPayRatio() {
        return payRatio;
    }

    public void setPayRatio(double payRatio) {
        this.payRatio = payRatio;
    }

    /**
     * Returns the amount due as text, unlike the numeric actualPay, so the two must be parsed
     * before they can be compared.
     */
    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public double getActualPay() {
        return actualPay;
    }

    public void setActualPay(double actualPay) {
        this.actualPay = actualPay;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getRadixType() {
        return radixType;
    }

    public void setRadixType(String radixType) {
        this.radixType = radixType;
    }

    /**
     * The flag starts false until setIsInRange is called; likewise the numeric fields start at 0
     * and the strings at null.
     */
    public boolean isIsInRange() {
        return isInRange;
    }

    public void setIsInRange(boolean isInRange) {
        this.isInRange = isInRange;
    }

}
