/*
 * Password-change screen. A submit click validates the three password fields, shows a progress
 * dialog and posts the uid, old and new password on a background thread. The JSON reply is then
 * handled on the UI thread, and the success branch opens the login activity and finishes the
 * current activity. onDestroy cancels a pending request by the same task id that subData runs
 * under.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Description:修改密码界面
 */
@EFragment(R.layout.activity_userinfo_pwd)
public class UserInfoPwdFragment extends BaseFragment {

    public static final String TAG = UserInfoPwdFragment.class.getName();

    /**
     * Filled by view binding after the view is created and set to null when the view is destroyed.
     */
    @ViewById
    EditText oldPwd, newPwd, newPwd2;
    /**
     * Sent as "uid". Supplied through the "id" fragment argument.
     */
    @FragmentArg
    String id;

    @Click(R.id.submit)
    void submit(View v) {
        checkPWd();
    }

    private void checkPWd() {
        // Trimmed, so input made only of spaces counts as empty. subData trims again before
        // sending.
        String old = oldPwd.getText().toString().trim();
        String newPwdS = newPwd.getText().toString().trim();
        // Checks run in order: both fields filled, confirmation matches, new differs from old. For
        // example, old "abc", new "abc" and confirm "abc" pass the first two checks and stop at
        // the third.
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(newPwdS)) {
            if (!newPwdS.equals(newPwd2.getText().toString().trim())) {
                showToastInUI(getActivity(), R.string.pwd_not_same);
                return;
            }
        } else {
            showToastInUI(getActivity(), R.string.pwd_not_null);
            return;
        }
        if (newPwdS.equals(old)) {
            showToastInUI(getActivity(), R.string.pwd_same_as_old);
            return;
        }
        // The dialog stays up until handleData dismisses it; the empty-response path in subData
        // dismisses it itself, and the interrupted path returns without calling handleData.
        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
        subData();
    }

    @Background(id = "UserInfoPwdFragment_subData")
    void subData() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", id);
        // The fields are read again here, on the background thread, rather than passed in from
        // checkPWd.
        params.put("oldPwd", oldPwd.getText().toString().trim());
        params.put("newPwd", newPwd.getText().toString().trim());
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/uc/updatePwd", activity.getRetrofit(), params);
        // NetHelper returns this marker when the request is cancelled. The method returns without
        // touching the UI.
        if ("interrupted".equals(servData)) {//请求已经中断
            return;
        }
        // Covers both a null and an empty reply.
        if (TextUtils.isEmpty(servData)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(servData);
    }

    @UiThread
    void handleData(String servData) {
        // Dismissed before the isDestroy check so the dialog closes even when the fragment is
        // already destroyed.
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(servData);
            // optInt yields 0 when status is missing or not numeric. For example, {"status":1}
            // gives "1" and takes the first branch, while a missing status gives "0" and shows
            // desc.
            if (!"0".equals(jsonObj.optInt("status") + "")) {
                showToastInUI(getActivity(), R.string.modify_success);
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            } else {
                showToastInUI(getActivity(), jsonObj.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed reply is logged and shown as a server error.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels by the same id as the @Background task; true interrupts the task if it is
        // already running.
        BackgroundExecutor.cancelAll("UserInfoPwdFragment_subData", true);
        super.onDestroy();
    }
}
