/*
 * Shows a party member's basic profile fetched from the server. After the views are bound,
 * setUpView reads the current user's id from the local Realm store, shows a progress dialog and
 * starts loadData, which the subclass runs on a background thread. loadData requests the profile
 * by userId and hands the raw response to parseMessages, which the subclass runs on the main
 * thread to close the dialog and fill the text views. onDestroy closes the Realm store and cancels
 * any pending load under the same task id.
 */
package cn.brilelix.partybuild.admin.activity.organinfo;

import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织基本信息
 */
@EActivity(R.layout.activity_organ_info)
public class OrganInfoActivity extends ToolBarBaseActivity {
    @ViewById
    TextView name;
    @ViewById
    TextView sex;
    @ViewById
    TextView nation;
    @ViewById(R.id.native_place)
    TextView nativePlace;
    @ViewById(R.id.marital_status)
    TextView maritalStatus;
    @ViewById
    TextView telephone;
    @ViewById(R.id.id_number)
    TextView idNumber;
    @ViewById
    TextView birthday;
    @ViewById(R.id.postal_address)
    TextView postalAddress;
    @ViewById(R.id.present_address)
    TextView presentAddress;

    /**
     * Set once in setUpView and read by loadData on the background thread as the userId request
     * parameter.
     */
    private long partyMemberId;
    UserServer mUserServer = new UserServer();

    @AfterViews
    void setUpView() {
        setBarTitle("组织基本信息",17);
        // Must be read before loadData starts, because the request takes its userId from this
        // field.
        partyMemberId = mUserServer.queryUserFromRealm().getUserId();
        // The dialog is dismissed only in parseMessages, so it stays open if loadData returns
        // early.
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadData();
    }

    /**
     * This id must match the one cancelled in onDestroy so that a pending load stops with the
     * screen.
     */
    @Background(id = "OrganInfoActivity_loadData")
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", partyMemberId);
        String url = "http://partybuild.example/mobile/partyMember/getUserInfo";
        // Blocking network call; it is safe here only because the subclass runs this method off
        // the main thread.
        String servData = NetHelper.getByFieldMap(url, getRetrofit(), params);
        // When checkException reports a problem the method returns before parseMessages, so the
        // progress dialog is not dismissed here.
        if (checkException(servData)) {
            return;//   如果异常 出错
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String data) {
        dismissProgressDialog();
        try {
            JSONObject json = new JSONObject(data);
            // Any status other than 0 fills the fields; optInt yields 0 for a missing or
            // non-numeric status, which goes to the toast branch instead.
            if (!"0".equals("" + json.optInt("status"))) {
                JSONObject obj = json.optJSONObject("data");
                // A response without a data object leaves every field unchanged.
                if (obj == null) {
                    return;
                }
                setTextValueWithCheckNotNull(name, obj.optString("name"));
                // Only sex 1 shows the female label; 0, 2 or a missing value (optInt gives 0) all
                // show the male label.
                setTextValueWithCheckNotNull(sex, 1 == obj.optInt("sex") ? "女" : "男");
                setTextValueWithCheckNotNull(nation, obj.optString("nation"));
                setTextValueWithCheckNotNull(nativePlace, obj.optString("placeOfOrigin"));
                setTextValueWithCheckNotNull(maritalStatus, obj.optString("maritalStatus"));
                setTextValueWithCheckNotNull(telephone, obj.optString("phone"));
                setTextValueWithCheckNotNull(idNumber, obj.optString("idCard"));
                setTextValueWithCheckNotNull(birthday, obj.optString("birthday"));
                setTextValueWithCheckNotNull(postalAddress, obj.optString("postalAddress"));
                setTextValueWithCheckNotNull(presentAddress, obj.optString("residence"));
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, and the views keep their old text.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        mUserServer.closeRealm();
        // Cancelling with interruption allowed stops an in-flight request from delivering its
        // result after the screen is gone.
        BackgroundExecutor.cancelAll("OrganInfoActivity_loadData", true);
        super.onDestroy();
    }
}
