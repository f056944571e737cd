/*
 * Password login screen. setViews fills the account from the stored "account,password" value,
 * fills the password too when the remember flag is set, and shows the clear button only while the
 * account field has text. A tap or a long press on login checks for empty fields, shows a progress
 * dialog and calls submit. The gesture button opens the gesture screen only when a lock password
 * exists for the stored account. After the base handling, handleData saves the remember toggle for
 * a non-zero status.
 */
package cn.brilelix.partybuild.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ActivitysManager;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.PermissionUtil;

import com.pgyersdk.update.PgyUpdateManager;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_login)
public class LoginActivity extends LoginActivityBase {

    public static final int RELOGIN_STATE = -1001;
    @ViewById
    EditText account;
    @ViewById
    EditText password;
    @ViewById
    ToggleButton imgToggle;
    @ViewById(R.id.del_account)
    ImageView delAccount;
    private String[] accountAndPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Common permissions are checked once super.onCreate has completed.
        PermissionUtil.verifyCommonPermission(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setViews() {
        super.setViews();
        // With limit 2, the account is element 0 and the rest is the password. Element 1 is read
        // only when the remember flag is set.
        accountAndPwd = myPrefs.accountAndpassword().get().split(",", 2);
        account.setText(accountAndPwd[0]);
        if (myPrefs.isRemPwd().get()) {
            password.setText(accountAndPwd[1]);
            imgToggle.setChecked(true);
        }
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows while the account field has at least one character and is
                // hidden once it is empty.
                showView(delAccount, s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateCallBack();
    }

    @LongClick(R.id.login)
    void loginlong(View view){
        // A long press runs the same checks as a tap.
        checkAccount(account.getText().toString(), password.getText().toString());
    }
    @Click(R.id.login)
    void login(View view) {
        checkAccount(account.getText().toString(), password.getText().toString());
    }

    @Click(R.id.del_account)
    void delAccount() {
        account.setText("");
        showView(delAccount, View.GONE);
    }


    @Click(R.id.gesture_lock)
    void gestureLock(View view) {
        String saveLockPwd = myPrefs.lockPwd().get();
        // The lock password is the account followed by digits, so a prefix test ties it to the
        // stored account. For example, account "abc" with lock "abc125" opens the gesture screen.
        // The check uses the stored account, not the text currently typed.
        if (!TextUtils.isEmpty(saveLockPwd) && saveLockPwd.startsWith(accountAndPwd[0])) {
            openActivity(GestureLockActivity_.class);
        } else {
            showToastInUI("还未设置手势密码！");
        }
    }

    private void checkAccount(String account, String password) {
        // Each empty field shows its own toast and stops before the progress dialog appears.
        if (TextUtils.isEmpty(account)) {
            showToastInUI("用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastInUI("密码不能为空!");
            return;
        }
        // The dialog is shown before submit, so it is already visible while the request runs.
        showProgressDialog(R.string.please_wait, R.string.logining);
        submit(account, password);
    }

    @Override
    @UiThread
    protected void handleData(String servData, String account, String password) {
        super.handleData(servData, account, password);
        try {
            JSONObject json = new JSONObject(servData);
            // optInt gives 0 when status is missing or not a number, so those replies also return
            // early. For example, {"status":1} becomes "1", and the toggle is saved.
            if ("0".equals(json.optInt("status") + ""))
                return;

            myPrefs.edit().isRemPwd().put(imgToggle.isChecked()).apply();

        } catch (JSONException e) {
            // On a parse failure the remember flag keeps its previous value.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // AppExit runs after the base back handling.
        ActivitysManager.getActivitysManager().AppExit(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // A failure here is logged at debug level, and destruction continues.
            PgyUpdateManager.unregister();
        } catch (Exception e) {
            Loger.d(e.getMessage());
        }
        super.onDestroy();
    }
}
