/*
 * Edits the member's phone number. setViews prefills the field from the _phone argument, and save
 * validates the trimmed input before starting subData. subData posts the occupation, photo URI and
 * new phone to the server in the background and passes the reply to handleData on the UI thread.
 * On success, the optional PhoneChangeListener receives the entered text, a toast confirms the
 * change and the host goes back. onDestroy cancels a pending submission by its task id.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.util.CheckValidity;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_userinfo_phone)
public class UserInfoPhoneFragment extends BaseFragment {
    public static final String TAG = UserInfoPhoneFragment.class.getName();

    @ViewById
    EditText phone;
    /**
     * Optional; if it is null, the update still succeeds but no one is notified.
     */
    private PhoneChangeListener mPhoneChangeListener;

    public void setPhoneChangeListener(PhoneChangeListener mPhoneChangeListener) {
        this.mPhoneChangeListener = mPhoneChangeListener;
    }

    /**
     * _occupation and _photoUri are not shown on this screen; they are sent unchanged alongside
     * the new phone.
     */
    @FragmentArg
    String _occupation;
    @FragmentArg
    String _phone;
    @FragmentArg
    String _photoUri;

    @AfterViews
    void setViews() {
        if (_phone != null) {
            phone.setText(_phone);
        }
    }

    /**
     * The checks run in order. Input that equals _phone once trimmed counts as unchanged and is
     * rejected first, and then CheckValidity.isMobile tests the format. Only after both pass does
     * the progress dialog open, and subData or handleData must close it.
     */
    public void save() {
        if (phone.getText().toString().trim().equals(_phone)) {
            showToastInUI(getActivity(), R.string.phone_same_as_old);
            return;
        }
        if (!CheckValidity.isMobile(phone.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.phone_format_wrong);
            return;
        }
        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
        subData();
    }

    @Background(id = "UserInfoPhoneFragment_subData")
    void subData() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        Map<String, Object> mapFiled = new HashMap<String, Object>();
        mapFiled.put("occupation", _occupation);
        mapFiled.put("photoUri", _photoUri);
        mapFiled.put("phone", phone.getText().toString().trim());
        String url = "http://partybuild.example/mobile/partyMember/updateUser";
        String result = NetHelper.postByFieldMap(url,
                activity.getRetrofit(), mapFiled);
        if ("interrupted".equals(result)) {
            // 页面销毁, 不做任何处理
            return;
        }
        if (TextUtils.isEmpty(result)) {
            // handleData, which normally closes the dialog, is not reached on this path.
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        //解析数据
        handleData(result);
    }

    @UiThread
    void handleData(String result) {
        dismissProgressDialog(getActivity()); // 取消加载
        // The dialog is closed before this check so it is dismissed even after destruction.
        if (isDestroy) {
            return; // 实例销毁
        }
        try {
            JSONObject json = new JSONObject(result);
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(),json.optString("desc"));
            } else {
                if (mPhoneChangeListener != null) {
                    // The listener receives the field text as typed, without the trim that was
                    // applied when sending.
                    mPhoneChangeListener.onPhoneChangeListener(phone.getText().toString());
                }
                showToastInUI(getActivity(),R.string.modify_success);
                getActivity().onBackPressed();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // Unlike the status-0 case, a reply that cannot be parsed is shown as a server error.
            showToastInUI(getActivity(), R.string.server_error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This id must match the @Background id on subData for cancellation to reach it.
        BackgroundExecutor.cancelAll("UserInfoPhoneFragment_subData", true);
    }

    public interface PhoneChangeListener {
        void onPhoneChangeListener(String phone);
    }
}
