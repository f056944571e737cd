/*
 * Shows the signed-in member's profile page. onResume fills the avatar, name and organization from
 * the stored user and registers for update checks. setViews runs after view binding, pads the top
 * bar and starts loadData, which fetches score and rank in the background and passes the JSON to
 * parseMessages on the UI thread. Click handlers open other screens. logout shows a bottom popup
 * whose buttons call either logoff, which on success deletes the stored user and returns to login,
 * or switchUserToServer, which saves the returned user and asks MainActivity to refresh. onDestroy
 * cancels the tagged background tasks before closing the Realm held by mUserServer.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.personal.activity.ArchivesActivity_;
import cn.brilelix.partybuild.ui.personal.activity.ChangePasswordActivity_;
import cn.brilelix.partybuild.ui.personal.activity.FavoriteActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyLogActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.personal.activity.OrganizationInfoActivity_;
import cn.brilelix.partybuild.ui.personal.activity.UserInfoActivity_;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.ui.sort.activity.SortActivity_;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_personal)
public class PersonalFragment extends BaseFragment {
    public static final String TAG = PersonalFragment.class.getName();

    /**
     * Shared by onResume, handleSwitchUserData, handleData and onDestroy; onDestroy closes its
     * Realm, so no user access may follow that.
     */
    UserServer mUserServer = new UserServer();

    @ViewById(R.id.head_pic)
    SimpleDraweeView headPic;
    @ViewById
    RelativeLayout bar;
    @ViewById
    TextView name;
    @ViewById
    TextView toPartyInfo;
    @ViewById
    TextView organName;
    @ViewById(R.id.integrated_integral)
    TextView integratedIntegral;
    @ViewById(R.id.my_sort)
    TextView mySort;
    @ViewById(R.id.version_remind)
    View versionRemind;

    @Override
    public void onResume() {
        super.onResume();
        // Reading on each resume picks up changes saved to the stored user while another screen
        // was on top.
        User user = mUserServer.queryUserFromRealm();
        // TextUtils.isEmpty covers both null and "", and in either case the view keeps whatever
        // image it already shows.
        if (!TextUtils.isEmpty(user.getImgUrl())) {
            headPic.setImageURI(Uri.parse(user.getImgUrl()));
        }
        name.setText(user.getPersonName());
        organName.setText(user.getOrganName());
        // Registration happens on every resume and onPause unregisters on every pause, so the
        // listener is only active while the page is visible.
        getNewVersion();
    }

    @AfterViews
    void setViews() {
        // Applies from KitKat (API 19) upward except Lollipop (API 21). For example, API 19, 22 or
        // 23 get the extra padding, while API 21 and anything below 19 keep the layout's own
        // padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            // dip2px converts dp to pixels for the screen density, giving 10dp on the left, right
            // and bottom and 35dp on top.
            bar.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 35), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 10));
        }
        loadData();
    }

    /**
     * This id must match the string passed to BackgroundExecutor.cancelAll in onDestroy; if one is
     * renamed without the other, the task can no longer be cancelled.
     */
    @Background(id = "PersonalFragment_loadData")
    void loadData() {
        BaseActivity activity = (BaseActivity) getActivity();
        // A detached fragment has no activity and therefore no Retrofit instance, so the request
        // is skipped.
        if (activity == null) return;
        String url = "http://partybuild.example/mobile/memberStaticsScore/getMemberStatic";
        String result = NetHelper.getNoField(url, activity.getRetrofit());
        // This is tested before the emptiness check so that a cancelled request is not reported as
        // a load error.
        if ("interrupted".equals(result)) {
            // 页面销毁, 不做任何处理
            return;
        }
        if (TextUtils.isEmpty(result)) {
            // 界面自己处理加载错误
            loadError();
            return;
        }
        //解析数据
        parseMessages(result);
    }

    /**
     * Runs on the main thread because it writes to TextViews. Status 0 leaves both texts as they
     * were, and because optInt yields 0 for a missing status, a reply without one is treated the
     * same way. Any other status reads data.score and data.sort and updates each only if it is
     * present and passes StringUtil.isNotNull. For example, {"status":1,"data":{"score":"85"}}
     * updates only the score.
     */
    @UiThread
    void parseMessages(String result) {
        try {
            JSONObject json = new JSONObject(result);

            if ("0".equals("" + json.optInt("status"))) {
            } else {
                JSONObject data = json.optJSONObject("data");
                if(data.has("score") && StringUtil.isNotNull(data.getString("score"))){
                    String intergrate = data.getString("score");
                    setTextValueWithCheckNotNull(integratedIntegral, intergrate);
                }
                if(data.has("sort") && StringUtil.isNotNull(data.getString("sort"))){
                    String sort = data.getString("sort");
                    setTextValueWithCheckNotNull(mySort, sort);
                }
            }
        } catch (JSONException e) {

            // Parse errors are only logged; the score and rank keep their previous text.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * The click is on the container, not on the TextView itself; PersonalFragment_ binds
     * integrated_integral_container to this method.
     */
    @Click(R.id.integrated_integral_container)
    void integratedIntegral() {
        openActivity(PoliticalExaminationActivity_.class, getActivity());
    }

    @Click(R.id.my_sort_container)
    void mySort() {
        openActivity(SortActivity_.class, getActivity());
    }

    @Click
    void organizeInfo() {
        openActivity(OrganizationInfoActivity_.class, getActivity());
    }

    @Click
    void toPartyInfo() {
        openActivity(ArchivesActivity_.class, getActivity());
    }

    @Click
    void favorite() {
        openActivity(FavoriteActivity_.class, getActivity());
    }

    @Click
    void footprint() {
        openActivity(MyLogActivity_.class, getActivity());
    }

    @Click
    void password() {
        openActivity(ChangePasswordActivity_.class, getActivity());
    }

    @Click
    void about() {
        openActivity(AboutActivity_.class, getActivity());
    }

    @Click
    void msg() {
        openActivity(MyMessageActivity_.class, getActivity());
    }

    @Click
    void layoutPersonal() {
        openActivity(UserInfoActivity_.class, getActivity());
    }

    /**
     * Kept as a field so the popup's button listeners and onStop can dismiss the popup that logout
     * last created.
     */
    private ViewPopupWindow mPop;

    @Click
    void logout() {
        View view = getLayoutInflater().inflate(R.layout.popup_logout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the popup is a full-width
        // sheet shown at the bottom of the window's decor view.
        mPop = new ViewPopupWindow(view, -1, -2);
        mPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        view.setFocusableInTouchMode(true);

        // Tapping the blank area around the sheet dismisses it the same way Cancel does.
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // The popup stays open while the progress dialog shows; logoff closes the dialog on
        // failure and handleData closes it otherwise.
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(getActivity(), R.string.please_wait, R.string.logoffing);
                logoff();
            }
        });

        view.findViewById(R.id.switch_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts, and no progress dialog is
                // opened on this path.
                mPop.dismiss();
                switchUserToServer();
            }
        });
    }

    /**
     * This id must match the cancelAll call in onDestroy.
     */
    @Background(id="PersonalFragment_switchUserToServer")
    void switchUserToServer() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        Map<String,Object> mapFlied = new HashMap<>();
        mapFlied.put("loginType","sys");
        String result = NetHelper.postByFieldMap("http://partybuild.example/mobile/uc/exchanggeUid",
                activity.getRetrofit(),mapFlied);
        if ("interrupted".equals(result)) {
            // 页面销毁, 不做任何处理
            return;
        }
        if (TextUtils.isEmpty(result)) {
            // An empty reply shows only a toast, and the stored user stays unchanged.
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleSwitchUserData(result);
    }

    /**
     * Status 0 shows the server's desc text. Any other status deserializes the data string into a
     * User with Gson and saves it to Realm. The refresh of the main fragment is started only from
     * the save callback, not right after the call.
     */
    @UiThread
    protected void handleSwitchUserData(String result) {
        dismissProgressDialog(getActivity()); // 取消加载
        try {
            JSONObject json = new JSONObject(result);
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(),json.optString("desc"));
            } else {
                String data = json.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    User user = gson.fromJson(data, User.class);
                    // The callback casts the host to MainActivity, so this path requires the
                    // fragment to be hosted by MainActivity.
                    mUserServer.copyToRealmOrUpdate(user, new BaseServer.HandleOper() {
                        @Override
                        public void onHandler() {
                            // 保存用户后刷新首页
                            ((MainActivity)getActivity()).refreshMainFragment();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Dismisses a still-open logout popup when the screen stops. The update listener is
     * unregistered here only if a popup was ever created; onPause unregisters it in every case.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPop != null) {
            mPop.dismiss();
            PgyUpdateManager.unregister();
        }
    }

    @Override
    public void onDestroy() {
        //注销可能仍在执行的后台操作
        BackgroundExecutor.cancelAll("PersonalFragment_logoff", true);
        BackgroundExecutor.cancelAll("PersonalFragment_loadData", true);
        BackgroundExecutor.cancelAll("PersonalFragment_switchUserToServer", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }

    @Background(id = "PersonalFragment_logoff")
    void logoff() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        String url = "http://partybuild.example/mobile/uc/logOut";
        String result = NetHelper.getNoField(url, activity.getRetrofit());
        if ("interrupted".equals(result)) {
            // 页面销毁, 不做任何处理
            return;
        }
        // handleData normally closes the dialog opened by the logout button, but it is not reached
        // here, so the dialog is closed on this path instead.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        //解析数据
        handleData(result);
    }

    /**
     * The dialog is closed before the isDestroy check so it goes away even if the fragment is
     * gone. Status 0 shows desc and leaves the user logged in. Any other status deletes the stored
     * user, opens the login screen and finishes the host activity.
     */
    @UiThread
    void handleData(String result) {
        Loger.d(result);
        dismissProgressDialog(getActivity()); // 取消加载
        if (isDestroy) {
            return; // 实例销毁
        }
        try {
            JSONObject json = new JSONObject(result);
            if ("0".equals("" + json.optInt("status"))) {
                showToastInUI(getActivity(), json.optString("desc"));
            } else {
                mUserServer.deleUserFromRealm();
                openActivity(LoginActivity_.class, getActivity());
                getActivity().finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    private GoSortFragmentCall call;

    public void setCall(GoSortFragmentCall call) {
        this.call = call;
    }

    public interface GoSortFragmentCall {
        void goSortFun();
    }


    /**
     * The listener shows versionRemind when an update is available and hides it otherwise.
     * PersonalFragment_ posts showView to the main thread, so it does not matter which thread
     * delivers these callbacks.
     */
    private void getNewVersion() {
        PgyUpdateManager.register(getActivity(), new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(String result) {
                        showView(versionRemind, View.VISIBLE);
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        showView(versionRemind, View.GONE);
                    }
                }
        );
    }

    /**
     * Unregistering on every pause pairs with the registration in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        PgyUpdateManager.unregister();
    }
}
