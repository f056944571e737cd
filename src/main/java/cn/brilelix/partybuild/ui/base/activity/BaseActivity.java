/*
 * Base class for the app's screens. onCreate makes sure preferences exist, builds one Retrofit
 * whose interceptor adds a token header read from those preferences, and registers the activity
 * with ActivitysManager. onDestroy reverses this and sets isDestroy. Helpers open activities with
 * typed extras, swap fragments, show toasts and a single reused progress dialog, guard against
 * double taps, screen request results, and fill images and text views only when there is a value.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.application.App_;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.util.Prefs_;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.UiThread;

import retrofit2.Retrofit;

/**
 * 所有界面的基类: 打开界面, 切换 Fragment, 提示, 进度框, 网络请求的 Retrofit
 */
public class BaseActivity extends AppCompatActivity {

    /** 两次操作的最短间隔 */
    private static final long OPER_INTERVAL = 1000;

    /**
     * Subclasses may set this before onCreate runs; onCreate only creates one when it is still
     * null.
     */
    protected Prefs_ myPrefs;
    /** 界面已销毁, 后台任务回到界面时据此放弃更新 */
    protected boolean isDestroy;
    /**
     * Built lazily by getRetrofit and reused for the life of the activity.
     */
    protected Retrofit mRetrofit;
    private ProgressDialog progressDialog;
    /**
     * Elapsed-realtime millis of the last accepted operation; 0 means none has been accepted yet.
     */
    private long lastOperTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (myPrefs == null) {
            myPrefs = new Prefs_(this);
        }
        // Runs after myPrefs is set, because the interceptor reads the token from myPrefs on every
        // request.
        mRetrofit = getRetrofit();
        ActivitysManager.getActivitysManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Set before teardown so background callbacks that finish after this point can see the
        // screen is gone and skip UI work.
        isDestroy = true;
        // Dismisses the dialog before the window goes away so it is not left attached to a
        // destroyed activity.
        dismissProgressDialog();
        ActivitysManager.getActivitysManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow behave like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Prefs_ getMyPrefs() {
        return myPrefs;
    }

    /** 打开新的Activity */
    public void openActivity(Class<?> classz) {
        startActivity(new Intent(this, classz));
    }

    public void openActivity(Class<?> classz, String key, Object value) {
        Intent intent = new Intent(this, classz);
        putExtra(intent, key, value);
        startActivity(intent);
    }

    public void openActivity(Class<?> classz, Map<String, Object> map) {
        startActivity(putExtras(new Intent(this, classz), map));
    }

    public void openActivityForResult(Class<?> classz, int requestCode) {
        startActivityForResult(new Intent(this, classz), requestCode);
    }

    public void openActivityForResult(Class<?> classz, int requestCode, String key, Object value) {
        Intent intent = new Intent(this, classz);
        putExtra(intent, key, value);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Class<?> classz, int requestCode, Map<String, Object> map) {
        startActivityForResult(putExtras(new Intent(this, classz), map), requestCode);
    }

    /**
     * Each entry goes through putExtra, so a null value or an unsupported type is silently left
     * out.
     */
    private Intent putExtras(Intent intent, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            putExtra(intent, entry.getKey(), entry.getValue());
        }
        return intent;
    }

    /**
     * 按值的类型放入 Intent; 其他类型与 null 不放入
     */
    private void putExtra(Intent intent, String key, Object value) {
        // The checks run in order: boxed primitives first, then ArrayList, then Parcelable, then
        // Serializable. An ArrayList is also Serializable but takes the ArrayList branch because
        // that check comes earlier.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof ArrayList) {
            intent.putExtra(key, (ArrayList) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }

    /** 替换容器中的 Fragment, 不加入回退栈 */
    public int showFragment(@IdRes int id, Fragment fragment, String tag) {
        // Returns the id from commit(); because the transaction is not on the back stack, that id
        // is negative.
        return getSupportFragmentManager().beginTransaction().replace(id, fragment, tag).commit();
    }

    /** 替换容器中的 Fragment, 返回键回到上一个 */
    public int showFragmentCanBackStack(@IdRes int id, Fragment fragment, String tag) {
        // Only this variant adds the transaction to the back stack, so back reverses the replace
        // instead of leaving the activity.
        return getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(id, fragment, tag).commit();
    }

    public void popBackStack() {
        // Pops synchronously, so the previous fragment is already back in place when this returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 字符串直接提示, 整数作为字符串资源; 可在任意线程调用
     */
    public void showToastInUI(Object desc) {
        App_.getInstance().showToastInUI(desc);
    }

    public void showProgressDialog(int titleResId, int msgResId) {
        // Returns early on a finishing activity, where showing a dialog could fail.
        if (isFinishing()) {
            return;
        }
        // One dialog is created and reused; later calls only change its title and message and show
        // it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setTitle(titleResId);
        progressDialog.setMessage(getString(msgResId));
        progressDialog.show();
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 防止重复操作: 距上次操作不到一秒时返回 true
     */
    public boolean hasOperOnceTime() {
        long now = SystemClock.elapsedRealtime();
        // Example: the first call sees lastOperTime 0 and passes. A call at 5000 ms is accepted;
        // one at 5600 ms is 600 ms later, so it returns true and lastOperTime stays 5000. A call
        // at 6100 ms is 1100 ms later, so it is accepted and lastOperTime becomes 6100.
        if (lastOperTime != 0 && now - lastOperTime < OPER_INTERVAL) {
            return true;
        }
        lastOperTime = now;
        return false;
    }

    /**
     * 请求结果检查: 被中断时静默结束, 无结果时提示错误; 返回 true 表示调用方应停止处理
     */
    public boolean checkException(String result) {
        // An interrupted request returns true without a toast, so a cancelled request ends
        // quietly.
        if (NetHelper.INTERRUPTED.equals(result)) {
            return true;
        }
        // A null or empty result counts as a failed load and shows the server-data error.
        if (TextUtils.isEmpty(result)) {
            loadError();
            return true;
        }
        return false;
    }

    public Retrofit getRetrofit() {
        // Cached, so the builder below runs once per activity.
        if (mRetrofit == null) {
            mRetrofit = getRetrofitUtil().setRetrofit();
        }
        return mRetrofit;
    }

    /**
     * 带请求头 (令牌) 的 Retrofit 构建器, 调用方可再设置超时
     */
    public RetrofitUtil getRetrofitUtil() {
        // Each call builds a new RetrofitUtil with 20-second connect and read timeouts; only the
        // cached instance from getRetrofit is reused.
        return new RetrofitUtil()
                .setConnectTimeout(20 * 1000)
                .setReadTimeout(20 * 1000)
                .setInterceptor(true)
                .addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {
                    @Override
                    public Response setResponse(Interceptor.Chain chain) throws IOException {
                        // Every request gets the XMLHttpRequest header and the token currently
                        // stored in preferences, read again each time, so a token saved later is
                        // used by the next request.
                        Request request = chain.request().newBuilder()
                                .header("X-Requested-With", "XMLHttpRequest")
                                .header("token", myPrefs.token().get())
                                .build();
                        return chain.proceed(request);
                    }
                });
    }

    /** 是否加载网络图片 */
    public boolean isShowPic() {
        // Always true here; a subclass can override it to turn off network images.
        return true;
    }

    /** 重新加载界面数据, 由有数据的界面实现 */
    protected void refreshData() {
    }

    protected View inflateView(@LayoutRes int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    @UiThread
    protected void showView(View view, int visibility) {
        // Changes visibility only when it differs and ignores a null view.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @UiThread
    protected void loadError() {
        // Skips the toast once the activity is finishing.
        if (!isFinishing()) {
            showToastInUI(R.string.serverdata_error);
        }
    }

    /**
     * 展示图片, 相对路径补全服务器地址
     */
    protected void showPic(String imageOrUrl, SimpleDraweeView avatar) {
        if (imageOrUrl != null) {
            // Any value that starts with "http" (which includes https) is used as it is; anything
            // else is treated as a relative path and given the server prefix. A null value leaves
            // the image unchanged.
            avatar.setImageURI(Uri.parse(imageOrUrl.startsWith("http") ? imageOrUrl : ("http://partybuild.example/" + imageOrUrl)));
        }
    }

    /** 文字非空时才设置 */
    protected void setTextValueWithCheckNotNull(View view, String text) {
        // Does nothing when the view is not a TextView or the text is empty, so any earlier text
        // stays.
        if (view instanceof TextView && StringUtil.isNotNull(text)) {
            ((TextView) view).setText(text);
        }
    }

    /** 文字非空时设置为前缀加文字 */
    protected void setTextValueWithCheckNotNull(View view, String prefix, String text) {
        // The text is checked before the prefix is added, so a bare prefix is never shown.
        if (StringUtil.isNotNull(text)) {
            setTextValueWithCheckNotNull(view, prefix + text);
        }
    }
}
