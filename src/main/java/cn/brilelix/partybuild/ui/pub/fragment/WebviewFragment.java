/*
 * Shows a web page in an X5WebView, taking the address and other values from fragment arguments.
 * When the views are ready, setViews configures the web settings and clients, copies the stored
 * login cookies onto the address, and loads it. Link clicks are routed: mail, map and phone links
 * and office or archive files go to outside apps, and other links stay in the view. Page script
 * calls JavaScriptObject's methods through the name Android to open app screens, and
 * refreshWebView passes data back by calling the page's androidDone function. The progress bar
 * follows page loading.
 */
package cn.brilelix.partybuild.ui.pub.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.organlife.SysMeetingSummaryActivity_;
import cn.brilelix.partybuild.libs.tbswebview.X5WebView;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeReceiversActivity_;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import retrofit2.Retrofit;

@EFragment(R.layout.fragment_webview)
public class WebviewFragment extends BaseFragment {
	public static final String TAG = WebviewFragment.class.getName();

	/**
	 * TITLE, URL, IMG and DATE hold the same strings that WebviewFragment_ reads when it injects
	 * the fields below.
	 */
	public static final String TITLE="_title";
	public static final String URL="_url";
	public static final String IMG="_img";
	public static final String DATE="_date";

	public static final String COLUMN_ID="_columnId";
	public static final String SHOW_SCAN_MENU = "_showScanMenu";
	public static final String IS_SHOW_TITLE="_isShowTitle";
	public static final String CANCEL_FAVOURIT="CancelFavourit";

	private Retrofit retrofit;

	/**
	 * Filled from the arguments before onCreate runs; _url may later be rewritten by loadUrl.
	 */
	@FragmentArg
	String _title;
	@FragmentArg
	String _url;
	@FragmentArg
	String _img;
	@FragmentArg
	String _date;

	@Pref
	Prefs_ myPrefs;

	/**
	 * Only forwarded, together with values from the page, by addMettingSummaryIdsStrUrisIds.
	 */
	@FragmentArg
	String typeName;
	@FragmentArg
	String typeCode;

	/**
	 * Bound when the view is created and set to null again in WebviewFragment_.onDestroyView.
	 */
	@ViewById
	X5WebView mWebView;
	private MyWebViewClient mMyWebViewClient;
	private MyWebChromeClient mMyWebChromeClient;
	private FontChangeListener mFontChangeListener;
	private Activity mActivity;
	private WebSettings webSetting;

	@ViewById
	NumberProgressBar progressbar;
	//页面加载完成后获取的cookies
	private String webCookies;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);// 让界面的背景为透明色
		try {
			// Build.VERSION.SDK is a string; if parsing fails, the exception is only logged and
			// hardware acceleration is not requested.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getActivity().getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
			Loger.e("数据获取出现异常-->>" + e.getMessage());
		}

		// Kept for setWebView, which needs the activity to create cache and database directories.
		mActivity = getActivity();
		//TBS webview
		mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);// 让界面的背景为透明色
	}

	@AfterViews
	void setViews() {
		// Settings, clients and the script bridge must be in place before loadUrl so they apply to
		// the first page.
		setWebView();
		loadUrl();
	}

	private void loadUrl() {
		Loger.d("load url is--->>>" + _url);
		// A null or empty address shows a toast and loads nothing.
		if (TextUtils.isEmpty(_url)) {
			showToastInUI(getActivity(), "数据地址错误");
			return;
		}

		if (!_url.startsWith("http")) {
			_url = "http://partybuild.example/" + _url;
		}
		Loger.d("load url is--->>>" + _url);

		// Cookies are set first so the very first request already carries them.
		setCookie();
		mWebView.loadUrl(_url);
	}


	void setCookie() {
		// The host activity must be a BaseActivity; the cookie string stored in its preferences is
		// what gets applied below.
		String cookies = ((BaseActivity) getActivity()).getMyPrefs().cookies().get();
		CookieManager cookieManager = CookieManager.getInstance();
		// Session cookies are cleared first, with removeSessionCookies and flush on API 21 and
		// above, or the older calls below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeSessionCookies(null);
			cookieManager.flush();
		} else {
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		}
		cookieManager.setAcceptCookie(true);
		// The cookies are attached to the final _url, so loadUrl must prefix a relative address
		// before this runs.
		cookieManager.setCookie(this._url, cookies);
	}

	private void setWebView() {
		webSetting = mWebView.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		// JavaScript must be on for the Android bridge and the androidDone callback to work.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		// Cache, database and geolocation stores live in private app directories.
		webSetting.setAppCachePath(mActivity.getDir("appcache",Context.MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(mActivity.getDir("databases",Context.MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(mActivity.getDir("geolocation",Context.MODE_PRIVATE).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);  //开启flash支持

		// cookie
		CookieSyncManager.createInstance(mActivity);
		// createInstance must come before this getInstance call, and setCookie also relies on it
		// on older platforms.
		CookieSyncManager.getInstance().sync();

		// WebViewClient
		mMyWebViewClient = new MyWebViewClient();
		mWebView.setWebViewClient(mMyWebViewClient);

		// WebChromeClient
		mMyWebChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(mMyWebChromeClient);

		// Page script reaches JavaScriptObject as window.Android.
		mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");

	}

	@UiThread
	void refreshWebView(String data) {
		// data is inserted into the script unquoted, so it must be a valid script expression:
		// passing {"ok":1} runs androidDone({"ok":1}), while a bare word would be read as a
		// variable name.
		mWebView.post(() -> {
			try {
				mWebView.loadUrl("javascript:androidDone(" + data+")");
				// 注意调用的JS方法名要对应上
			} catch (Exception e) {
				Loger.e("JavaScriptObject", "调用失败");
			}
		});
	}

	public void setFontChangeListener(FontChangeListener fontChangeListener) {
		this.mFontChangeListener = fontChangeListener;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// onPause is looked up by name on the view's runtime class; any failure is only
			// logged.
			mWebView.getClass().getMethod("onPause").invoke(mWebView,(Object[])null);
		} catch (IllegalAccessException e) {
			Loger.e("webview Pause出现异常-->>" + e.getMessage());
		} catch (InvocationTargetException e) {
			Loger.e("webview Pause出现异常-->>" + e.getMessage());
		} catch (NoSuchMethodException e) {
			Loger.e("webview Pause出现异常-->>" + e.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Resumes the view through the same lookup that onPause uses.
			mWebView.getClass().getMethod("onResume").invoke(mWebView,(Object[])null);
		} catch (IllegalAccessException e) {
			Loger.e("webview Resume-->>" + e.getMessage());
		} catch (InvocationTargetException e) {
			Loger.e("webview Resume-->>" + e.getMessage());
		} catch (NoSuchMethodException e) {
			Loger.e("webview Resume-->>" + e.getMessage());
		}
	}

	@Override
	public void onDestroy() {
		// mWebView is already null here if onDestroyView has run and cleared it.
		if (mWebView != null){
			mWebView.destroy();
		}
		mMyWebViewClient = null;
		mMyWebChromeClient = null;
		mFontChangeListener = null;
		super.onDestroy();
	}

	public interface FontChangeListener {

		public void onFontChangeListener();
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Loger.d(url);
			// Mail, map and phone links go to an outside app; if none is installed, the error is
			// logged and true is still returned, so the view loads nothing.
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Loger.e("no app for url-->>" + e.getMessage());
				}
			} else if (url.endsWith(".doc") || url.endsWith(".docx")
					|| url.endsWith(".pdf") || url.endsWith(".xls")
					|| url.endsWith(".xlsx") || url.endsWith(".ppt")
					|| url.endsWith(".pptx") || url.endsWith(".rar")
					|| url.endsWith(".zip")) {
				// The suffix test is exact and case-sensitive, so "a.PDF" or "a.pdf?v=1" loads in
				// the view instead; if no app can open the file, returning false lets the view
				// load the address itself.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					return false;
				}
			} else {
				// Every other link is loaded in this same view, so navigation stays inside the
				// fragment.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			CookieManager cookieManager = CookieManager.getInstance();
			// Keeps the cookies of the last page that finished loading; each new page overwrites
			// the value.
			webCookies = cookieManager.getCookie(url);
			super.onPageFinished(view, url);
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// progressbar is null after the view is destroyed, so late progress callbacks are
			// ignored.
			if (progressbar != null) {
				progressbar.setProgress(newProgress);
				// Reaching 100 hides the bar, and any lower value shows it again, as happens on
				// the next page load.
				if (newProgress == 100) {// 加载成功
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
				}
			}

		}

	}
	public class JavaScriptObject {
		/**
		 * Called from the page with two strings, which are passed on as extras to the receivers
		 * screen.
		 */
		@JavascriptInterface
		public void getParams(String caseId, String signStatus) {
			Loger.d("caseId -> " + caseId);
			Loger.d("signStatus -> " + signStatus);
			Map<String, Object> parames = new HashMap<>();
			parames.put("caseId", caseId);
			parames.put("signStatus", signStatus);
			Loger.d(parames);
			openActivity(OrganLifeReceiversActivity_.class, getActivity(), parames);
		}

		/**
		 * Bundles the four page values with typeName and typeCode from the fragment arguments,
		 * then opens the meeting summary screen.
		 */
		@JavascriptInterface
		public void addMettingSummaryIdsStrUrisIds(String meetingId, String meetingContent, String filePath, String ids) {
			Map<String, Object> map = new HashMap<>();
			map.put("meetingId", meetingId);
			map.put("meetingContent", meetingContent);
			map.put("filePath", filePath);
			map.put("typeName", typeName);
			map.put("typeCode", typeCode);
			map.put("ids", ids);
			Loger.d("addMettingSummaryIdsStrUris");
			Loger.d(map);
			openActivity(SysMeetingSummaryActivity_.class, getActivity(), map);
		}
	}
}
