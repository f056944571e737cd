/*
 * Shows one party-fee bill in detail. Once views are bound, setViews sets the centred bar title,
 * reads the stored user and calls loadData. loadData sends the extra id to the order-detail
 * endpoint. The @Background and @UiThread annotations take effect through
 * PartyFeeBillDetailActivity_, so the request runs off the main thread and parseMessages runs on
 * it. parseMessages turns the response's data into a PartyFeeBillDetail with Gson and maps its
 * status, payment-way and payment-type codes to display text. onDestroy cancels a pending load by
 * its task id.
 */
package cn.brilelix.partybuild.ui.partyfee.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeBillDetail;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des 账单详情
 */
@EActivity(R.layout.activity_partyfee_bill_detail)
public class PartyFeeBillDetailActivity extends ToolBarBaseActivity {

    private UserServer mUserServer;
    private User user;

    /**
     * Filled from the intent extra "id" and sent as the request's id field.
     */
    @Extra
    long id;
    @ViewById
    TextView amount;
    @ViewById
    TextView orderStatus;
    @ViewById
    TextView payWay;
    @ViewById
    TextView payType;
    @ViewById
    TextView payTime;
    @ViewById
    TextView selfOrderNum;
    @ViewById
    TextView orderNum;

    PartyFeeBillDetail model;

    @AfterViews
    void setViews() {
        setBarTitle("账单详情", Gravity.CENTER);
        mUserServer = new UserServer();
        user = mUserServer.queryUserFromRealm();
        loadData();
    }

    /**
     * This id must match the one passed to cancelAll in onDestroy.
     */
    @Background(id = "PartyFeeBillDetailActivity_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyFee/getOrderDetail", getRetrofit(), params);
        // When checkException flags the response, nothing is parsed and the views keep their
        // current text.
        if (checkException(result)) {
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String servData) {
        // Cleared first, so an error response or one that fails to parse leaves model null rather
        // than holding an earlier bill.
        model = null;
        try {
            JSONObject object = new JSONObject(servData);
            // A missing status also reads as 0 through optInt. For example,
            // {"status":0,"desc":"x"} shows the toast "x" and leaves every view unchanged.
            if ("0".equals("" + object.optInt("status"))) {
                showToastInUI(object.optString("desc"));
                return;
            }
            String data = object.optString("data");
            if (data == null) {
                return;
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the target type for Gson.
            model = gson.fromJson(data, new TypeToken<PartyFeeBillDetail>() {
            }.getType());
            if (model == null) {
                return;
            }
            // The amount is always shown with a leading minus; an amount of 50 displays as "-50".
            amount.setText("-" + model.getAmount());

            // An unknown or empty status leaves the status text untouched, whereas payWay and
            // payType below fall back to a default label.
            if (!TextUtils.isEmpty(model.getOrderStatus()) && model.getOrderStatus().equals("PaySuccess")) {
                orderStatus.setText("交易成功");
            } else if (!TextUtils.isEmpty(model.getOrderStatus()) && model.getOrderStatus().equals("PayFail")) {
                orderStatus.setText("交易失败");
            } else if (!TextUtils.isEmpty(model.getOrderStatus()) && model.getOrderStatus().equals("Unpaid")) {
                orderStatus.setText("未支付");
            }

            if (!TextUtils.isEmpty(model.getPayWay()) && model.getPayWay().equals("JNFS_WX")) {
                payWay.setText("微信支付");
            } else if (!TextUtils.isEmpty(model.getPayWay()) && model.getPayWay().equals("JNFS_YHK")) {
                payWay.setText("银联支付");
            } else if (!TextUtils.isEmpty(model.getPayWay()) && model.getPayWay().equals("JNFS_ZFB")) {
                payWay.setText("支付宝");
            } else {
                payWay.setText("现金支付");
            }

            if (!TextUtils.isEmpty(model.getPayType()) && model.getPayType().equals("PAY_SELF")) {
                payType.setText("自缴党费");
            } else if (!TextUtils.isEmpty(model.getPayType()) && model.getPayType().equals("PAY_OTHER")) {
                payType.setText("代缴党费");
            } else if (!TextUtils.isEmpty(model.getPayType()) && model.getPayType().equals("PAY_OVER")) {
                payType.setText("逾期未缴");
            } else {
                // Any other or empty payType code is shown as the amount due for the current
                // month.
                payType.setText("当月应缴");
            }

            // The optional fields are only set when they are non-empty; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(model.getPayTime())) {
                payTime.setText(model.getPayTime());
            }
            if (!TextUtils.isEmpty(model.getSelfOrderNum())) {
                selfOrderNum.setText(model.getSelfOrderNum());
            }
            if (!TextUtils.isEmpty(model.getOrderNum())) {
                orderNum.setText(model.getOrderNum());
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the queued or running load by its task id before the activity is torn down; true
        // allows a running task to be interrupted.
        BackgroundExecutor.cancelAll("PartyFeeBillDetailActivity_loadData", true);
        super.onDestroy();
    }
}
