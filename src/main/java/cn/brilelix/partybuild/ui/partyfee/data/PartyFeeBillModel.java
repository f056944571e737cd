/*
 * Holds one party-fee bill in the shape of the sample in the field comment below: bill-level
 * totals and a date, plus a list of order entries. Each OrderInfoListBean carries one order's
 * amounts, status and pay-type codes, pay time and the recipient's name, member id and photo URI.
 * The class only stores values through getters and setters and computes nothing, so amountTotal is
 * never derived from the order entries.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PartyFeeBillModel {

    /**
     * amountTotal : 0
     * orderDate :
     * orderInfoList : [{"amount":0,"amountTotal":0,"id":0,"orderStatus":"3","payOtherTotal":0,"payTime":"","payType":"3","recName":"","recPartyMemberId":0,"recPhotoUri":""}]
     * payOtherTotal : 0
     */

    private double amountTotal;
    /**
     * Kept as raw text, so any date parsing or formatting is left to the reader; the sample shows
     * it empty.
     */
    private String orderDate;
    private double payOtherTotal;
    /**
     * Starts as an empty list, so a freshly built model returns an empty list rather than null
     * until setOrderInfoList stores something else.
     */
    private List<OrderInfoListBean> orderInfoList = new ArrayList<>();

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getPayOtherTotal() {
        return payOtherTotal;
    }

    public void setPayOtherTotal(double payOtherTotal) {
        this.payOtherTotal = payOtherTotal;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this model.
     */
    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    /**
     * Stores the given reference as is; a null argument makes getOrderInfoList return null
     * afterwards.
     */
    public void setOrderInfoList(List<OrderInfoListBean> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    /**
     * One order row of the bill; orderStatus and payType are Strings (the sample shows "3"), so
     * any check against them must compare text, not numbers.
     */
    public static class OrderInfoListBean {
        /**
         * amount : 0
         * amountTotal : 0
         * id : 0
         * orderStatus : 3
         * payOtherTotal : 0
         * payTime :
         * payType : 3
         * recName :
         * recPartyMemberId : 0
         * recPhotoUri :
         */

        private double amount;
        private double amountTotal;
        /**
         * The order id and recPartyMemberId are longs, while every money field in this bean is a
         * double.
         */
        private long id;
        private String orderStatus;
        private double payOtherTotal;
        private String payTime;
        private String payType;
        private String recName;
        private long recPartyMemberId;
        private String recPhotoUri;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getAmountTotal() {
            return amountTotal;
        }

        public void setAmountTotal(double amountTotal) {
            this.amountTotal = amountTotal;
        }

        public double getPayOtherTotal() {
            return payOtherTotal;
        }

        public void setPayOtherTotal(double payOtherTotal) {
            this.payOtherTotal = payOtherTotal;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRecName() {
            return recName;
        }

        public void setRecName(String recName) {
            this.recName = recName;
        }

        public long getRecPartyMemberId() {
            return recPartyMemberId;
        }

        public void setRecPartyMemberId(long recPartyMemberId) {
            this.recPartyMemberId = recPartyMemberId;
        }

        public String getRecPhotoUri() {
            return recPhotoUri;
        }

        public void setRecPhotoUri(String recPhotoUri) {
            this.recPhotoUri = recPhotoUri;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
