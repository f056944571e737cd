/*
 * Lets the user change one contact field, phone (TEL), WeChat (WX) or QQ, chosen by the TYPE
 * extra. setViews puts oldValue in the input, sets the icon, hint and notice text through
 * initView, and caches the party member id from the locally stored user. submit checks the text
 * and starts loadData, which posts the text and id to the updateBook endpoint on a background
 * thread. parseSendEmail then runs on the main thread. On success it updates the local user and
 * finishes with the new text as the result. On failure it shows the server's desc.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_businesscar_edit)
public class BusinessCardEditActivity extends ToolBarBaseActivity {

    /**
     * Icon for the edited field and the clear button. initView sets the icon's background from
     * TYPE.
     */
    @ViewById
    ImageView imgLog, deleteData;
    @ViewById
    EditText value;
    @ViewById
    TextView remindWord;
    User user;
    UserServer mUserServer = new UserServer(); // 查询本地数据库

    /**
     * TYPE selects the field. Only TEL, WX and QQ are handled; any other value sends a request
     * holding just the id and leaves the views as laid out.
     */
    @Extra
    String TYPE, oldValue;
    /**
     * Returned unchanged as the result code in setResult after a successful update.
     */
    @Extra
    int resultCode;
    /**
     * Party member id of the local user, sent as "id" in every update request.
     */
    private long id;

    @AfterViews
    void setViews() {
        setBarTitle("修改信息", Gravity.CENTER);
        // The previous value is filled in first, so the hint only shows when there was none.
        if (StringUtil.isNotNull(oldValue)) {
            value.setText(oldValue);
        }
        initView();
        // Cached here so loadData, which runs on a background thread, only needs to read the
        // field.
        user = mUserServer.queryUserFromRealm();
        id = user.getPartyMemberId();
    }

    @Click
    public void deleteData() {
        value.setText(null);
    }

    @Click
    public void submit() {
        // An empty box, as judged by StringUtil.isNotNull, shows a toast and sends nothing.
        if (StringUtil.isNotNull(value.getText().toString())) {
            loadData();
        } else
            showToastInUI("请填写信息！");
    }


    @Background(id = "BusinessCardEditActivity_loadData")
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Exactly one of phone, weixinNum or qqNum is added, keyed by TYPE. For example, TYPE "WX"
        // with text "abc" sends weixinNum=abc together with the id.
        if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("TEL")) {
            map.put("phone", value.getText().toString());
        } else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("WX")) {
            map.put("weixinNum", value.getText().toString());
        } else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("QQ")) {
            map.put("qqNum", value.getText().toString());
        }
        map.put("id", id);
        Loger.d(map);
        String json = NetHelper.postByFieldMap("http://partybuild.example/mobile/partyMember/updateBook", getRetrofit(), map);
        // When checkException returns true, the method stops here and parseSendEmail is never
        // called for this request.
        if (checkException(json)) {
            return;
        }
        parseSendEmail(json);
    }

    @UiThread
    void parseSendEmail(String json) {
        dismissProgressDialog();
        try {
            JSONObject jsonOBj = new JSONObject(json);
            // optInt gives 0 when status is missing or not numeric, so such a reply takes the
            // failure branch and shows desc. Status 1 becomes "1", which differs from "0", so it
            // counts as success.
            int status = jsonOBj.optInt("status");
            // a non-zero status means the update was accepted
            if (!"0".equals(status + "")) {
                showToastInUI("提交成功！");
                // The local user is only updated for non-empty text and the same TYPE used in the
                // request. The setter is named to updateUser as a string.
                if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("TEL") && StringUtil.isNotNull(value.getText().toString()))
                    mUserServer.updateUser("setPhone", value.getText().toString(), String.class, new HashMap<>());
                else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("WX") && StringUtil.isNotNull(value.getText().toString()))
                    mUserServer.updateUser("setWeixinNum", value.getText().toString(), String.class, new HashMap<>());
                else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("QQ") && StringUtil.isNotNull(value.getText().toString()))
                    mUserServer.updateUser("setQqNum", value.getText().toString(), String.class, new HashMap<>());

                // The caller reads the new text from the "value" extra.
                Intent intent = new Intent();
                intent.putExtra("value", value.getText().toString());
                setResult(resultCode, intent);
                finish();
            } else {
                showToastInUI(jsonOBj.optString("desc"));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON ends here with a failure toast, and the screen stays
            // open.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }

    public void initView() {
        if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("TEL")) {
            imgLog.setBackgroundResource(R.mipmap.icon_tel);
            remindWord.setText("修改后，其他人将以最新的手机号联系你。");
            value.setHint("请输入手机号码");
        } else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("WX")) {
            imgLog.setBackgroundResource(R.mipmap.icon_wx);
            remindWord.setText("设置后，其他人将看到你的微信号或手机号。");
            value.setHint("请输入微信号");
        } else if (StringUtil.isNotEmpty(TYPE) && TYPE.equals("QQ")) {
            imgLog.setBackgroundResource(R.mipmap.icon_qq);
            remindWord.setText("设置后，其他人将看到你的QQ号。");
            value.setHint("请输入QQ号");
        }
    }

    @Override
    public void onDestroy() {
        // The id must match the one on loadData's @Background so a queued or running update is
        // cancelled with the screen; true allows interrupting one already running.
        BackgroundExecutor.cancelAll("BusinessCardEditActivity_loadData", true);
        super.onDestroy();
    }

}
