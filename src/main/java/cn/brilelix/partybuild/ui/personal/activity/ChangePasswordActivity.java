/*
 * Lets the signed-in user change the password. setViews reads the stored user's uid, and the
 * checkbox switches all three fields between plain and masked text. A submit click runs checkPWd's
 * local checks in order; if they pass, it shows a progress dialog and calls subData. subData posts
 * uid, old and new password in the background and hands the reply to handleData on the main
 * thread, which on success opens the login screen and closes this one. onDestroy closes the user
 * store and cancels a pending submit by its task id.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.CheckValidity;
import cn.brilelix.partybuild.util.Loger;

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

@EActivity(R.layout.activity_userinfo_pwd)
public class ChangePasswordActivity extends ToolBarBaseActivity {

    @ViewById
    EditText oldPwd, newPwd, newPwd2;

    @ViewById
    CheckBox showPassWord;

    /**
     * Copied from the stored user in setViews; checkPWd refuses to submit while it is empty.
     */
    String id;

    private UserServer userServer;
    private User user;
    @AfterViews
    void setViews() {
        userServer  = new UserServer();
        user = userServer.queryUserFromRealm();
        id = user.getUid();
        setBarTitle("修改密码", Gravity.CENTER);
        // One listener drives all three fields together, so old and new passwords are always shown
        // or masked alike.
        showPassWord.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Click(R.id.submit)
    void submit(View v) {
        checkPWd();
    }

    /**
     * Only the first failing rule is reported: both fields non-empty, new format accepted by
     * isGoodPwd, new differs from old, confirmation matches. For example, old "abc" and new "abc"
     * hit the same-as-old message only if "abc" first passes isGoodPwd.
     */
    private void checkPWd() {
        String o = oldPwd.getText().toString().trim();
        String n = newPwd.getText().toString().trim();
        if (TextUtils.isEmpty(o) || TextUtils.isEmpty(n)) {
            showToastInUI(R.string.pwd_not_null);
            return;
        }

        if (!CheckValidity.isGoodPwd(newPwd.getText().toString().trim())) {
            showToastInUI(R.string.pwd_wrong_format);
            return;
        }
        if (n.equals(o)) {
            showToastInUI(R.string.pwd_same_as_old);
            return;
        }
        if (!n.equals(newPwd2.getText().toString().trim())) {
            showToastInUI(R.string.pwd_not_same);
            return;
        }
        // The uid check comes last, after all input checks have passed.
        if(TextUtils.isEmpty(id)){
            showToastInUI("请重新登录之后再操作！");
            return;
        }
        showProgressDialog(R.string.please_wait, R.string.submiting);
        subData();
    }

    /**
     * The id matches the cancelAll call in onDestroy, so leaving the screen stops a pending
     * request.
     */
    @Background(id = "ChangePasswordActivity_subData")
    void subData() {
        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("uid", id);
        fieldMap.put("oldPwd", oldPwd.getText().toString().trim());
        fieldMap.put("newPwd", newPwd.getText().toString().trim());
        String s = NetHelper.postByFieldMap("http://partybuild.example/mobile/uc/updatePwd", this.getRetrofit(), fieldMap);
        // On the "interrupted" reply it returns without dismissing the dialog or showing a
        // message.
        if("interrupted".equals(s)){
            return;
        }
        // A null or empty reply counts as a server failure: the dialog is closed here because
        // handleData will not run.
        if(TextUtils.isEmpty(s)){
            dismissProgressDialog();
            showToastInUI(R.string.server_error);
            return;
        }
        handleData(s);
    }

    @UiThread
    void handleData(String servData) {
        dismissProgressDialog();
        // The dialog is dismissed before the isDestroy check, so it closes even when the screen is
        // already gone.
        if(isDestroy){return;}
        try {
            JSONObject jb = new JSONObject(servData);
            // optInt yields 0 when status is missing or not numeric, which takes the failure
            // branch; any nonzero value, such as 1, counts as success.
            String status = jb.optInt("status") + "";
            if (!"0".equals(status)) {
                showToastInUI(R.string.modify_success);
                openActivity(LoginActivity_.class);
                this.finish();
            } else {
                showToastInUI(jb.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // The user store is closed and the task cancelled before super.onDestroy.
        userServer.closeRealm();
        BackgroundExecutor.cancelAll("ChangePasswordActivity_subData", true);
        super.onDestroy();
    }
}
