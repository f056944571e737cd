/*
 * Mutable holder for one pending-fee summary whose fields are all strings, set by setters and
 * returned unchanged.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * 待缴党费信息: 起止月份 (yyyy-MM)、党员与组织名称、每月金额及应缴总额。
 */
public class PartyFeePay {

    /**
     * Kept as a yyyy-MM string, so comparing or counting months needs parsing first.
     */
    private String startDate;
    private String endDate;
    private String memName;
    private String orgName;
    private String payMonth;//每月应缴金额
    /**
     * Not derived here from payMonth and the date range: three months at 50 each comes to 150 only
     * if the value set here says so.
     */
    private String payMoney;//应缴总额

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }
}
