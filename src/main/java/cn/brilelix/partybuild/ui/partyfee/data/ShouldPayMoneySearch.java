/*
 * One class serves both the header row and the detail rows of the owed-fee list. A header instance
 * uses total, while a detail row leaves it null and fills the name, amount and remark. Nothing in
 * the class enforces which fields are filled.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * 应缴党费明细的一项 (detailInfo), 或表头的未缴总额 (total)。
 */
public class ShouldPayMoneySearch {

    private String total;//未缴总额, 仅表头项
    private String memName;
    private String payMoney;//金额
    private String remark;//备注

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
