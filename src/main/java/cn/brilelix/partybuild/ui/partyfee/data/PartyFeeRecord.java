package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * 一个月的缴费记录 (mobile/partyFee/getPayRecordList)。
 * payType: PAY_SELF 已缴, PAY_OVER 逾期未缴, PAY_CURMONTH / PAY_HASCURMONTH 当月 (未缴 / 已缴), 其余 (如 WDDATE) 未到日期。
 */
public class PartyFeeRecord {

    private String payMonth;//月份
    private String payType;
    private String amount;//金额

    public String getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
