/*
 * Logs a user in with an account and password and routes them onward. submit posts the fields on a
 * background thread through the Retrofit instance that setRetrofit builds from setViews, so
 * setViews must run before any submit. The response then reaches handleData on the UI thread,
 * which stores the token and compares the returned user with the one already stored to pick a
 * state of 0, 1 or 2. It then saves the user and, once the save callback fires, either returns to
 * the caller or opens the main screen. onDestroy cancels any pending submit by its task id and
 * closes the user store.
 */
package cn.brilelix.partybuild.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePgyUpdateActivity;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.NetInfo;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * 登陆界面基类（抽离密码登录与手势登录共有的功能）
 */
@EActivity
public abstract class LoginActivityBase extends BasePgyUpdateActivity {
    /**
     * User store read in handleData to find the previous user and written with the new one; closed
     * in onDestroy.
     */
    UserServer mUserServer =new UserServer();
    /***
     * 重新登录标识
     */
    public static final int RELOGIN_STATE = -1001;

    /**
     * Launch extra; when it equals RELOGIN_STATE and the same user logs in again, the screen
     * returns to its caller instead of opening the main screen.
     */
    @Extra
    int flag;
    /**
     * Null until setRetrofit runs from setViews; submit posts through it.
     */
    protected Retrofit retrofit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this stays in onCreate
        // rather than setViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @AfterViews
    protected void setViews() {
        setRetrofit();
    }

    /**
     * The same id string is passed to cancelAll in onDestroy, which is what lets a pending login
     * be cancelled.
     */
    @Background(id = "LoginActivityBase_submit")
    protected void submit(String account, String password) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", account);
        paramsMap.put("password", password);
        Loger.d("uid--->" + account);
        // Blocking post that returns the response body as a string; the checks below guard it
        // before parsing.
        String json = NetHelper.postByFieldMap("http://login.example/mobile/uc/loginPost", retrofit, paramsMap);
        // On the "interrupted" result nothing else runs, not even dismissing the progress dialog.
        if ("interrupted".equals(json)) {
            return;
        }
        // Null or empty bodies count as a server failure.
        if (TextUtils.isEmpty(json)) {
            dismissProgressDialog();
            showToastInUI(R.string.server_error);
            return;
        }
        handleData(json, account, password);
    }

    @UiThread
    protected void handleData(String json, final String account, final String password) {
        dismissProgressDialog();
        try {
            JSONObject repJsonObject = new JSONObject(json);
            // optInt yields 0 when "status" is missing, so a reply without a status is treated as
            // a failure just like status 0.
            if ("0".equals("" + repJsonObject.optInt("status"))) {//失败
                showToastInUI(repJsonObject.optString("desc"));
            } else {
                showToastInUI(R.string.login_success);
                //返回的用户信息
                JSONObject userJson = repJsonObject.optJSONObject("data");
                String userInfo = userJson.optString("userInfo");
                final String token = userJson.optString("token");
                if(token!=null){
                    Loger.d("token--->received");
                    // The token is stored before the user is saved, so it is already present when
                    // the save callback navigates.
                    myPrefs.edit().token().put(token).apply();
                }
                final User user = new Gson().fromJson(userInfo, User.class);
                // State example: no stored user gives 0; stored uid "a", new uid "a", both login
                // types empty gives 1; stored type "x" and new type "y" with the same uid gives 2;
                // any uid mismatch gives 2.
                final int state;
                //判断登录状态，防止同登录
                User osuser = mUserServer.queryUserFromRealm();
                if (osuser == null) {
                    state = 0;
                } else {
                    boolean temp_state = osuser.getUid().equals(user.getUid());
                    // Login types are compared only when at least one side has one;
                    // TextUtils.equals tolerates nulls.
                    if (StringUtil.isNotEmpty(osuser.getLoginType())
                            || StringUtil.isNotEmpty(user.getLoginType())) {
                        if (temp_state) {
                            temp_state = TextUtils.equals(osuser.getLoginType(), user.getLoginType());
                        } else {
                            temp_state = false;
                        }
                    }
                    state = temp_state ? 1 : 2;
                }
                // Navigation waits for this callback, so it happens only after the new user has
                // been written.
                mUserServer.copyToRealmOrUpdate(user, new BaseServer.HandleOper() {
                    @Override
                    public void onHandler() {
                        /**
                         * 状态判断：0，登陆之前为无用户的情况。 1，表示同用户跳转 2，表示不同用户跳转
                         */
                        if (state == 1 && flag == LoginActivityBase.RELOGIN_STATE) {
                            //同用户重新登录
                            if (StringUtil.isNotEmpty(getIntent().getStringExtra("webview_url"))) {
                                //首页跳转正文界面
                                String urlStr = getIntent().getStringExtra("webview_url");
                                //替换自动登陆时token
                                if (urlStr.contains("token")) {
                                    //截取token字段
                                    int index = urlStr.indexOf("token");
                                    //以token 开头字符的下一个 & 为截取尾字符
                                    int lastindex = urlStr.indexOf("&", index);
                                    // Example: "p?token=old&x=1" gives index at "token" and
                                    // lastindex at "&", so substr is "token=old" and becomes
                                    // "token=new"; with no following "&" the rest of the URL is
                                    // replaced.
                                    String substr = lastindex != -1 ? urlStr.substring(index, lastindex) : urlStr.substring(index);
                                    //替换token，刷新
                                    urlStr = urlStr.replace(substr, "token=" + token);
                                }
                                Map<String, Object> parmaMap = new HashMap<>();
                                parmaMap.put("_title", getIntent().getStringExtra("webview_title"));
                                parmaMap.put("_url", urlStr);
                                openActivity(WebViewActivity_.class, parmaMap);
                            } else {
                                Intent intent1 = new Intent();
                                // With no URL to reopen, the caller receives result code 100
                                // before finish below.
                                setResult(100, intent1);
                            }
                        } else {
                            //其他情况进入主界面
                            Intent webIntent = new Intent(LoginActivityBase.this, MainActivity_.class);
                            // NEW_TASK with CLEAR_TASK empties the task, so Back cannot return to
                            // the login screen.
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(webIntent);
                        }
                        // Reached on every branch, so the login screen always closes after a
                        // successful save.
                        finish();
                    }
                });
                //保存密码
                myPrefs.edit().accountAndpassword().put(account + ","
                                                + password).apply();
            }


        }catch(JSONException e)

        {
            // The progress dialog was already dismissed at the top of the method, so only the
            // error toast is needed here.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI(R.string.server_error);
        }

    }

    protected void setRetrofit() {
        retrofit = new RetrofitUtil()
                .setConnectTimeout(20000)
                .setReadTimeout(20 * 1000)
                .setInterceptor(true)
                .addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {
                    @Override
                    public Response setResponse(Interceptor.Chain chain) throws IOException {
                        // A missing network type only shows a toast; the request still goes ahead.
                        if (TextUtils.isEmpty(NetInfo.getNetworkType(getApplicationContext()))) {
                            showToastInUI(R.string.network_fail);
                        }
                        Request original = chain.request();
                        // The request is rebuilt to add the header, keeping the original method
                        // and body.
                        Request request = original.newBuilder()
                                .header("X-Requested-With", "XMLHttpRequest")
                                .method(original.method(), original.body())
                                .build();

                        Response response = chain.proceed(request);
                        int tryCount = 0;
                        // Up to three retries, four attempts in all; each failed response is
                        // closed before the next try, and the last response is returned even if
                        // still unsuccessful.
                        while (!response.isSuccessful() && tryCount < 3) {
                            tryCount++;
                            response.close();
                            response = chain.proceed(request);
                        }
                        response.headers("Set-Cookie");
                        return response;
                    }
                })
                .setRetrofit();
    }
    @Override
    protected void onDestroy() {
        // Passing true interrupts a submit that is already running, not just queued ones.
        BackgroundExecutor.cancelAll("LoginActivityBase_submit", true);
        mUserServer.closeRealm();
        super.onDestroy();
    }
}
