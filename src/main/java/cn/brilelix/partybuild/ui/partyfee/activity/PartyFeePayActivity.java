/*
 * Lets a party member see their unpaid party fee for a month range, change that range and pay it.
 * After the views are bound, loadData fetches the unpaid record in the background, and
 * parseMessages/setView fill calendarStart, calendarEnd, money and the labels on the UI thread.
 * Changing the end month, either in the picker or in editMonth, moves calendarEnd and calls
 * searchData to refresh money. Paying runs paymentStatus and then getPayWay. createOrderInfo,
 * parsePayMessages and goAliPay then hand the order to the AlipayPartyFee SDK. Afterwards
 * getPayResult and parsePayResult query the order and close the screen.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.alipay.AlipayPartyFee;
import cn.brilelix.alipay.PayResult;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeePay;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.PermissionUtil;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;
import cn.brilelix.partybuild.view.MonthPickerDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_partyfee_pay)
public class PartyFeePayActivity extends ToolBarBaseActivity {
    /**
     * Request code passed to PermissionUtil.verifyPermission by both setViews and payButton.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Start and end of the selected range, null until setView parses the server record; every
     * handler checks them before use, and only the year and month fields are read.
     */
    Calendar calendarStart;
    Calendar calendarEnd;
    @ViewById
    View layoutSelectTime;
    @ViewById
    TextView txtTimeStart;
    @ViewById
    TextView txtTimeEnd;
    @ViewById
    EditText editMonth;
    @ViewById
    TextView txtName;//姓名
    @ViewById
    TextView txtUnit;//所在单位
    @ViewById
    TextView txtMoney;//缴费金额
    @ViewById
    TextView txtDetail;//缴费明细
    @ViewById
    CheckBox checkboxAlipay;//支付宝
    @ViewById
    CheckBox checkboxWx;//微信
    @ViewById
    CheckBox checkboxCard;//银行卡
    @ViewById
    View payButton;//缴纳党费按钮
    User user;
    PartyFeePay partyFeePay;//待缴党费信息
    /**
     * Party member id taken from the cached user, sent as memberId or memId in every request.
     */
    long id;
    /**
     * Amount as the server returned it, shown after "¥"; paymentStatus only accepts it when it is
     * non-empty and not exactly "0".
     */
    private String money = "0";
    /**
     * Permissions that must be granted before payButton goes on; they are also requested once on
     * screen start.
     */
    private String[] permiss = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    UserServer mUserServer = new UserServer();

    /**
     * Only the ordinals are used: YHK 0, ZFB 1, WX 2, XJZF 3; getPayWay returns XJZF when no
     * single method is chosen.
     */
    protected enum PAY_TYPE {
        JNFS_YHK, JNFS_ZFB, JNFS_WX, JNFS_XJZF
    }

    /**
     * Numeric copy of money, written only by paymentStatus and sent as the order amount.
     */
    private double payMoney = 0;

    @AfterViews
    void setViews() {
        setBarTitle("党费缴纳", 17);
        // Reads the logged-in user from the local Realm store; id is fixed here for the life of
        // the screen.
        user = mUserServer.queryUserFromRealm();
        id = user.getPartyMemberId();
        // loadData runs in the background and posts its result back to the UI thread, so setClick
        // below has already added the editMonth watcher when setView fills the fields.
        loadData();
        setClick();
        // This dialog stays up until parseMessages dismisses it.
        showProgressDialog(R.string.please_wait, R.string.loding);
        if (!PermissionUtil.hasPermission(this, permiss)) {
            PermissionUtil.verifyPermission(this, permiss, PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Validates before paying: user and member ids above zero, both calendars set, start month not
     * after end month, and money present. Returns true only in that case, with payMoney parsed
     * from money; each failure shows a toast and leaves payMoney as it was.
     */
    public boolean paymentStatus() {
        boolean flag = false;
        if (user != null && user.getPartyMemberId() > 0 && user.getUserId() > 0) {
            if (calendarStart == null || calendarEnd == null) {
                ToastUtils.showShort(this, "缴费日期异常");
            } else if (calendarStart.get(Calendar.YEAR) < calendarEnd.get(Calendar.YEAR)) {
                // A string check only: "0.00" passes here, and payButton then rejects it through
                // payMoney <= 0.
                if (StringUtil.isNotNull(money) && !money.equals("0")) {
                    payMoney = Double.valueOf(money);
                    flag = true;
                } else {
                    ToastUtils.showShort(this, "缴费金额异常");
                }
            } else {
                if (calendarStart.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR)) {
                    if (calendarStart.get(Calendar.MONTH) <= calendarEnd.get(Calendar.MONTH)) {
                        if (StringUtil.isNotNull(money) && !money.equals("0")) {
                            payMoney = Double.valueOf(money);
                            flag = true;
                        } else {
                            ToastUtils.showShort(this, "缴费金额异常");
                        }
                    } else {
                        ToastUtils.showShort(this, "缴费日期异常");
                    }
                } else {
                    ToastUtils.showShort(this, "缴费日期异常");
                }
            }
        } else {
            ToastUtils.showShort(this, "用户信息f异常");
        }
        return flag;
    }

    /**
     * 选时间
     */
    @Click
    public void layoutSelectTime() {
        // Nothing to edit until setView has built the calendars from the server record.
        if (calendarEnd == null) {
            return;
        }
        Dialog dateDialog = new MonthPickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Rejects an end that falls before the start, first by year and then by month
                // within the same year; an equal month is allowed.
                if ((year) < calendarStart.get(Calendar.YEAR)) {
                    showToastInUI("结束日期必须大于开始日期！");
                } else if (year == calendarStart.get(Calendar.YEAR)
                        && (month) < calendarStart.get(Calendar.MONTH)
                        ) {
                    showToastInUI("结束日期必须大于开始日期！");
                } else {
                    calendarEnd.set(Calendar.YEAR, year);
                    calendarEnd.set(Calendar.MONTH, month);

                    // Writes the new month count only when it differs, since setting editMonth
                    // fires its watcher, which also calls searchData.
                    if (!String.valueOf(DateUtil.getMonth(calendarStart, calendarEnd) + 1).equals(editMonth.getText().toString())) {
                        editMonth.setText(String.valueOf(DateUtil.getMonth(calendarStart, calendarEnd) + 1));
                    }
                    txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
                    // Dismissed by parseSearchMessages once the new amount arrives.
                    showProgressDialog(R.string.please_wait, R.string.loding);
                    Loger.e("dbg打开进度条");
                    searchData();
                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DATE));
        dateDialog.show();

    }

    /**
     * 读取数据
     */
    @Background(id = "PartyFeePayActivity_loadData")
    void loadData() {
        Map<String, Object> fieldMaps = new HashMap<>();
        Loger.d("dbg" + id);
        // The server returns the member's unpaid record, which holds the range, name, unit and
        // amount.
        fieldMaps.put("memberId", id);
        String params = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/getUnPayRecord", getRetrofit(), fieldMaps);
        // When checkException(params) is true the parse step is skipped, so the progress dialog
        // from setViews is not dismissed here.
        if (checkException(params)) {
            return;
        }
        parseMessages(params);
    }

    /**
     * 查询指定时间段内的数据
     */
    @Background(id = "PartyFeePayActivity_searchData")
    void searchData() {
        Map<String, Object> fieldMaps = new HashMap<>();
        // Both bounds go out as "yyyy-MM" strings, which is the same format setView parses.
        fieldMaps.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
        fieldMaps.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        fieldMaps.put("memberId", id);
        String params = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/getShouldPayMoney", getRetrofit(), fieldMaps);
        if (checkException(params)) {
            return;
        }
        parseSearchMessages(params);
    }

    /**
     * 解析
     */
    @UiThread
    void parseSearchMessages(String params) {
        JSONObject json;
        try {
            json = new JSONObject(params);
            // optInt yields 0 when status is missing or not numeric, so such replies take the
            // error branch and show desc.
            if ("0".equals("" + json.optInt("status"))) {
                dismissProgressDialog();
                showToastInUI(json.optString("desc"));
            } else {
                dismissProgressDialog();
                Loger.e("dbg关闭进度条");
                JSONObject message = json.getJSONObject("data");
                if (message.has("unPayTotal")) {
                    // Only money and the label change; the range was already updated by the
                    // caller.
                    money = message.getString("unPayTotal");
                    txtMoney.setText("¥" + money);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * 解析
     */
    @UiThread
    void parseMessages(String params) {
        JSONObject json;
        // Cleared first, so a failed or unparsable reply leaves setView with nothing to apply.
        partyFeePay = null;
        try {
            json = new JSONObject(params);
            if ("0".equals("" + json.optInt("status"))) {
                dismissProgressDialog();
                showToastInUI(json.optString("desc"));
            } else {
                dismissProgressDialog();
                String data = json.optString("data");
                if (data != null) {
                    partyFeePay = new Gson().fromJson(data, new TypeToken<PartyFeePay>() {
                    }.getType());
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs on every reply, including errors, but does nothing while partyFeePay is null.
        setView();
    }

    /**
     * Builds both calendars from the record's "year-month" strings. The month part is 1-based and
     * Calendar.MONTH is 0-based, so "07" becomes 6. Other Calendar fields keep the current time.
     */
    public void setView() {
        Loger.d(Thread.currentThread().getName());
        if (partyFeePay != null) {
            calendarEnd = Calendar.getInstance();
            calendarStart = Calendar.getInstance();
            String[] timeStart = partyFeePay.getStartDate().split("-");
            calendarStart.set(Calendar.YEAR, Integer.valueOf(timeStart[0]));
            calendarStart.set(Calendar.MONTH, Integer.valueOf(timeStart[1]) - 1);
            String[] timeEnd = partyFeePay.getEndDate().split("-");
            calendarEnd.set(Calendar.YEAR, Integer.valueOf(timeEnd[0]));
            calendarEnd.set(Calendar.MONTH, Integer.valueOf(timeEnd[1]) - 1);
            txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
            Loger.d("dbg" + DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
            setTimeStart(DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
            // This setText fires the editMonth watcher from setClick, which issues searchData for
            // the loaded range.
            editMonth.setText(String.valueOf(DateUtil.getMonth(calendarStart, calendarEnd) + 1));

            if (partyFeePay.getMemName() != null) {
                txtName.setText(partyFeePay.getMemName().toString());
            }

            if (partyFeePay.getOrgName() != null) {
                txtUnit.setText(partyFeePay.getOrgName().toString());
            }
            // Replaces whatever amount was shown before; a later search overwrites it again.
            money = partyFeePay.getPayMoney();
            txtMoney.setText("¥" + partyFeePay.getPayMoney());
        }
    }

    /**
     * 缴纳按钮
     */
    @Click
    public void payButton() {
        // Returns after the request, so the user has to tap again once the permissions are
        // granted.
        if (!PermissionUtil.hasPermission(this, permiss)) {
            PermissionUtil.verifyPermission(this, permiss, PERMISSIONS_REQUEST_CODE);
            return;
        }
        // When hasOperOnceTime() is true the tap is ignored.
        if (hasOperOnceTime()) {
            return;
        }
        //判断是否符合缴费状态
        if (!paymentStatus()) {
            return;
        }
        // Catches amounts such as "0.00" that pass the string check in paymentStatus.
        if (payMoney <= 0) {
            ToastUtils.showShort(this, "缴费金额异常");
            return;
        } else {
            // getPayWay shows its own toast when the checkboxes do not select exactly one method.
            int payWay = getPayWay();
            if (payWay == PAY_TYPE.JNFS_WX.ordinal()) {
                //微信支付
            } else if (payWay == PAY_TYPE.JNFS_ZFB.ordinal()) {
                //支付宝支付
                createOrderInfo("JNFS_ZFB");
            } else if (payWay == PAY_TYPE.JNFS_YHK.ordinal()) {
                //银行卡支付

            } else if (payWay != PAY_TYPE.JNFS_XJZF.ordinal()) {
                ToastUtils.showShort(this, "暂不支持现金支付");
            }
        }

    }

    /**
     * 创建订单
     */
    @Background(id = "PartyFeePayActivity_createOrderInfo")
    void createOrderInfo(String payway) {
        // Sends the current range, the method code and payMoney as computed by the last
        // paymentStatus call.
        Map<String, Object> fieldMaps = new HashMap<>();
        fieldMaps.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
        fieldMaps.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
        fieldMaps.put("payWay", payway);
        fieldMaps.put("amount", payMoney);
        String params = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/createOrderInfo", getRetrofit(), fieldMaps);
        if (checkException(params)) {
            return;
        }
        parsePayMessages(params);
    }

    /**
     * 通过支付订单号获得返回状态
     */
    @Background(id = "PartyFeePayActivity_getPayResult")
    void getPayResult(String orderNum) {
        Map<String, Object> fieldMaps = new HashMap<>();
        fieldMaps.put("selfOrderNum", orderNum);
        String params = NetHelper.getByFieldMap("http://partybuild.example/mobile/partyFee/getOrderInfo", getRetrofit(), fieldMaps);
        if (checkException(params)) {
            return;
        }
        parsePayResult(params);
    }

    /**
     * 解析支付结果返回数据
     */
    @UiThread
    void parsePayResult(String params) {
        JSONObject json;
        partyFeePay = null;
        try {
            json = new JSONObject(params);
            // On failure only desc is shown; the dialog opened in goAliPay is dismissed only in
            // the success branch.
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                dismissProgressDialog();
                ToastUtils.showShort(this, "获取订单信息成功！");
                // Closes the screen once the server confirms the order.
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * 解析支付数据
     */
    @UiThread
    void parsePayMessages(String params) {
        JSONObject json;
        // Also clears the cached record, so setView would not reapply it.
        partyFeePay = null;
        try {
            json = new JSONObject(params);
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(json.optString("desc"));
            } else {
                dismissProgressDialog();
                String data = json.optString("data");
                if (data != null && data.length() > 0) {
                    // The checkboxes are read again when the reply arrives, so the SDK only starts
                    // if Alipay is still the single selection.
                    if (getPayWay() == PAY_TYPE.JNFS_ZFB.ordinal()) {
                        //阿里支付
                        goAliPay(data);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    public void goAliPay(final String params) {
        new AlipayPartyFee(this).pay(params, new AlipayPartyFee.PayCallBack() {
            @Override
            public void callback(PayResult result) {
                if (result != null && StringUtil.isEquals(result.getResultStatus(), "9000")) {
                    try {
                        JSONObject json = new JSONObject(result.getResult());
                        if (json.has("alipay_trade_app_pay_response")) {
                            JSONObject alipay_trade_app_pay_response = json.getJSONObject("alipay_trade_app_pay_response");
                            if (alipay_trade_app_pay_response.has("out_trade_no")) {
                                showProgressDialog(R.string.please_wait, R.string.getPayResult);
                                String out_trade_no = alipay_trade_app_pay_response.getString("out_trade_no");
                                // Double quotes are stripped from the order number before it is
                                // sent as selfOrderNum.
                                getPayResult(out_trade_no.replaceAll("\"", ""));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Click
    public void txtDetail() {
        // Waits for setView and a nonzero member id, so taps before the data loads are ignored.
        if ((calendarStart != null) && (calendarEnd != null) && (id != 0)) {
            Map<String, Object> pam = new HashMap<>();
            pam.put("startDate", DateUtil.clanderTodatetime(calendarStart, "yyyy-MM"));
            pam.put("endDate", DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
            pam.put("memId", id);
            openActivity(PartyFeePayDetailActivity_.class, pam);
        }
    }

    public void setClick() {
        editMonth.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores edits made before the calendars exist; an empty field is skipped, so
                // clearing the box sends no request.
                if ((s != null) && (calendarStart != null) && (calendarEnd != null)) {
                    String aftText = s.toString();
                    if (!aftText.equals("")) {
                        int oft = Integer.parseInt(aftText);
                        // When the count changes, the end is rebuilt as start plus count minus one
                        // months. With start month index 11 and count 2, Calendar.add rolls over
                        // into January of the next year.
                        if (oft != DateUtil.getMonth(calendarStart, calendarEnd) + 1) {
                            calendarEnd.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR));
                            calendarEnd.set(Calendar.MONTH, calendarStart.get(Calendar.MONTH));
                            calendarEnd.add(Calendar.MONTH, oft - 1);
                            txtTimeEnd.setText(DateUtil.clanderTodatetime(calendarEnd, "yyyy-MM"));
                        }
                        // Searches even when the count matches the current range, as happens after
                        // setView or the picker set the text.
                        showProgressDialog(R.string.please_wait, R.string.loding);
                        searchData();
                    }
                }
            }
        });

        // The three listeners together keep at most one method checked, but all three can still be
        // unchecked.
        checkboxCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkboxAlipay.setChecked(false);
                    checkboxWx.setChecked(false);
                }
            }
        });
        checkboxAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkboxCard.setChecked(false);
                    checkboxWx.setChecked(false);
                }
            }
        });
        checkboxWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    checkboxAlipay.setChecked(false);
                    checkboxCard.setChecked(false);
                }
            }
        });
    }

    /**
     * Picks a method only when exactly one box is checked. Otherwise it shows a toast and returns
     * the XJZF ordinal, which no payment path uses.
     */
    public int getPayWay() {
        if (checkboxCard.isChecked() && !checkboxAlipay.isChecked() && !checkboxWx.isChecked()) {
            return PAY_TYPE.JNFS_YHK.ordinal();
        } else if (checkboxAlipay.isChecked() && !checkboxCard.isChecked() && !checkboxWx.isChecked()) {
            return PAY_TYPE.JNFS_ZFB.ordinal();
        } else if (checkboxWx.isChecked() && !checkboxAlipay.isChecked() && !checkboxCard.isChecked()) {
            return PAY_TYPE.JNFS_WX.ordinal();
        } else {
            ToastUtils.showShort(this, "请选择支付方式！");
            return PAY_TYPE.JNFS_XJZF.ordinal();
        }
    }

    /**
     * The start label is display-only; calendarStart stays the source for requests.
     */
    public void setTimeStart(String time) {
        txtTimeStart.setText(time + "   至");
    }

    @Override
    public void onDestroy() {
        // The ids must match the ones on the @Background methods, or those tasks keep running
        // after the screen is gone; true lets running tasks be interrupted.
        BackgroundExecutor.cancelAll("PartyFeePayActivity_createOrderInfo", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_loadData", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_searchData", true);
        BackgroundExecutor.cancelAll("PartyFeePayActivity_getPayResult", true);
        super.onDestroy();
    }
}
