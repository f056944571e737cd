/*
 * Mutable holder for one party-fee payment order, keeping every value, including the amount and
 * the pay time, as a string exactly as set. The class only stores the codes. Turning orderStatus,
 * payWay and payType into labels, including the fallback cases in the class note, is left to the
 * code that reads the getters.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * 党费账单详情 (一笔缴费订单)。
 * orderStatus: PaySuccess / PayFail / Unpaid; payWay: JNFS_WX / JNFS_YHK / JNFS_ZFB, 其余为现金;
 * payType: PAY_SELF / PAY_OTHER / PAY_OVER, 其余为当月应缴。
 */
public class PartyFeeBillDetail {

    /**
     * Kept as text, so it shows exactly as received but must be parsed before any sum or
     * comparison.
     */
    private String amount;//金额
    private String orderStatus;
    private String payWay;
    /**
     * Stored as a raw code with no enum behind it, so an unknown code is kept rather than
     * rejected.
     */
    private String payType;
    private String payTime;//缴费时间
    private String selfOrderNum;//本系统订单号
    private String orderNum;//支付平台订单号

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getSelfOrderNum() {
        return selfOrderNum;
    }

    public void setSelfOrderNum(String selfOrderNum) {
        this.selfOrderNum = selfOrderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
