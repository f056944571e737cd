/*
 * Holds one display row that mixes month-level bill fields (amountTotalMonth, orderDateMonth,
 * payOtherTotalMonth) with the fields of a single order, plus an int type. Like the other data
 * classes it only stores values through getters and setters.
 */
package cn.brilelix.partybuild.ui.partyfee.data;

/**
 * <p>Title: 收缴账单</p>
 */
public class PartyFeeBillView {

  private double amountTotal;
  private double amountTotalMonth;
  private String orderDateMonth;
  /**
   * A String here, while PartyFeeBillModel and its order bean hold payOtherTotal as a double, so
   * copying between them needs an explicit conversion.
   */
  private String payOtherTotal;
  /**
   * The month-level counterpart, kept as a double, unlike payOtherTotal above.
   */
  private double payOtherTotalMonth;
  private double amount;
  private long id;
  private String payTime;
  private String payType;
  private String recName;
  private long recPartyMemberId;
  private String recPhotoUri;
  /**
   * A status code kept as text, matching OrderInfoListBean.orderStatus.
   */
  private String orderStatus;
  /**
   * Defaults to 0 until setType is called; nothing in this class gives its values a meaning.
   */
  private int type;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public double getAmountTotalMonth() {
    return amountTotalMonth;
  }

  public void setAmountTotalMonth(double amountTotalMonth) {
    this.amountTotalMonth = amountTotalMonth;
  }

  public String getOrderDateMonth() {
    return orderDateMonth;
  }

  public void setOrderDateMonth(String orderDateMonth) {
    this.orderDateMonth = orderDateMonth;
  }

  public double getPayOtherTotalMonth() {
    return payOtherTotalMonth;
  }

  public void setPayOtherTotalMonth(double payOtherTotalMonth) {
    this.payOtherTotalMonth = payOtherTotalMonth;
  }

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

  public String getPayOtherTotal() {
    return payOtherTotal;
  }

  public void setPayOtherTotal(String payOtherTotal) {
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
