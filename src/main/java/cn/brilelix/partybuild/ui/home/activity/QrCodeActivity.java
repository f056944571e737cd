/*
 * Handles sign-in by QR code with the user's location attached. After a scan, a result starting
 * with http opens in a web view and this activity closes. Any other result starts a single AMap
 * location fix. onLocationChanged asks the user to confirm the address, retry or cancel. On
 * confirm, subScanResToServe sends partyMemberId, the scanned code and the address from a
 * background thread, and parseRes shows the outcome in a dialog whose close button ends the
 * activity. scanResult and mapLocation carry state between these steps, and setUpViews must have
 * created the location client before getLocation is called.
 */
package cn.brilelix.partybuild.ui.home.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.zxing.ActivtiyZXing;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 扫码签到
 */
@EActivity
public class QrCodeActivity extends ActivtiyZXing implements AMapLocationListener {
    UserServer mUserServer = new UserServer();
    long partyMemberId;
    String scanResult;
    /**
     * Null until setUpViews runs; onDestroy checks for that.
     */
    public AMapLocationClient mLocationClient = null;
    //定位成功后的位置信息
    AMapLocation mapLocation = null;
    public AMapLocationClientOption mLocationOption = null;

    @AfterViews
    void setUpViews() {
        partyMemberId = mUserServer.queryUserFromRealm().getPartyMemberId();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // This activity is the listener, so each fix arrives in onLocationChanged.
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //定位签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // 单次定位
        mLocationOption.setOnceLocation(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    void getLocation() {
        // The progress dialog stays up until onLocationChanged dismisses it.
        showProgressDialog("定位中", "请稍后....");
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        super.onScanQRCodeSuccess(result);
        Loger.e("扫描结果是：" + result);
        // The code is kept because it is only sent after the location callback and the user's
        // confirmation.
        scanResult = result;
        // startsWith("http") also matches https links. Any other text is treated as a sign-in
        // code.
        if (result.startsWith("http")) {
            Intent i = new Intent(this, WebViewActivity_.class);
            i.putExtra("_url", result);
            startActivity(i);
            finish();
        } else {
            getLocation();
        }
    }


    @Background
    void subScanResToServe(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        map.put("codeId", result);
        // Reached only through the "签到" button, which appears only after onLocationChanged saw a
        // non-empty address.
        map.put("signAddress", mapLocation.getAddress());
        String serveData = NetHelper.getByFieldMap("http://sign.example/mobile/organLife/signWithScan", getRetrofit(), map);
        parseRes(serveData);
    }

    @UiThread
    void parseRes(String servData) {
        // A response equal to "interrupted" is dropped with no message. A null or empty response
        // shows the generic failure toast.
        if ("interrupted".equals(servData)) return;
        if (TextUtils.isEmpty(servData)) {
            showToastInUI("请求失败，发生未知错误");
            return;
        }
        try {
            JSONObject object = new JSONObject(servData);
            View view = inflateView(R.layout.dialog_sign_tip);
            ImageView tipImage = (ImageView) view.findViewById(R.id.tipImg);
            TextView tipSignResultText = (TextView) view.findViewById(R.id.tipSignResultText);
            TextView tipSignTimeText = (TextView) view.findViewById(R.id.tipSignTimeText);
            TextView theme = (TextView) view.findViewById(R.id.theme);
            // Both a missing data object and a missing theme fall back to the same placeholder
            // text.
            JSONObject res = object.optJSONObject("data");
            theme.setText(res == null ? "主题为空" : res.optString("theme", "主题为空"));
            TextView signAddressText = (TextView) view.findViewById(R.id.signAddress);

            // As in the list screens, any non-zero status means success. A missing status reads as
            // 0 and shows desc, or the default out-of-time text.
            if (!"0".equals(object.optInt("status") + "")) {
                tipImage.setImageResource(R.drawable.ic_dialog_sign_in_sucess);
                tipSignResultText.setText("签到成功");
                signAddressText.setText(mapLocation.getAddress());
                tipSignTimeText.setVisibility(View.VISIBLE);
                // The "h:mm" pattern is 12-hour with no AM/PM marker, so a sign-in at 14:05 shows
                // as "2:05".
                tipSignTimeText.setText(TimeUtils.getNowString(new SimpleDateFormat("h:mm", Locale.CHINESE)));
            } else {
                tipImage.setImageResource(R.drawable.ic_dialog_sign_in_failed);
                tipSignResultText.setText(object.optString("desc", "不在签到时间范围内"));
                tipSignTimeText.setVisibility(View.GONE);
            }
            // The dialog cannot be cancelled, so the close button is the only exit, and it also
            // finishes the activity.
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.SignTipDialogStyle)
                    .setCancelable(false)
                    .setView(view)
                    .create();
            RelativeLayout close = (RelativeLayout) view.findViewById(R.id.close);
            close.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // On a parse error only a toast is shown and the activity stays open.
            showToastInUI("请求失败，发生未知错误");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation mapLoct) {
        dismissProgressDialog();
        // 停止定位
        mLocationClient.stopLocation();
        mapLocation = mapLoct;
        Log.d("loc", "mapLocation = " + mapLocation);
        Log.d("loc", "mapLocationAddr = " + (mapLocation == null ? null : mapLocation.getAddress()));
        // A null fix or an empty address offers only retry or cancel, so a sign-in is never sent
        // without an address.
        if (null == mapLocation || TextUtils.isEmpty(mapLocation.getAddress())) {
            new AlertDialog.Builder(QrCodeActivity.this).setTitle("是否重新定位?")
                    .setPositiveButton("确定", (dialog, which) -> {
                        dismissProgressDialog();
                        getLocation();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dismissProgressDialog();
                        finish();
                    }).show();
            return;
        }

        // Offers three choices: sign in with this address, locate again, or cancel and close the
        // activity.
        new AlertDialog.Builder(QrCodeActivity.this)
                .setTitle("确认签到？")
                .setMessage(mapLocation.getAddress())
                .setPositiveButton("签到", (dialog, which) -> {
                    dismissProgressDialog();
                    subScanResToServe(scanResult);
                })
                .setNeutralButton("重新定位", (dialog, which) -> {
                    dismissProgressDialog();
                    getLocation();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dismissProgressDialog();
                    finish();
                }).show();
    }

    @Override
    protected void onDestroy() {
        // The location client is released only if setUpViews created it.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }


}
