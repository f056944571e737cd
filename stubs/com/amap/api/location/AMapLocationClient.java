// Stand-in for AMap (no map renderer, no location device, no AMap server). The location client
// reports the position given by system properties instead of a location device:
//   partybuild.location.lat      latitude  (default 39.908692, Tian'anmen Square, Beijing)
//   partybuild.location.lng      longitude (default 116.397477)
//   partybuild.location.address  address  (default 北京市东城区东长安街天安门广场)
// The city is the address up to its first 市 (北京市), empty when the address has none. An
// unreadable latitude or longitude gives a fix with error code 1. After startLocation() the fix is
// posted to the listener on the main thread: once with setOnceLocation(true), otherwise every
// interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROP_LAT = "partybuild.location.lat";
    public static final String PROP_LNG = "partybuild.location.lng";
    public static final String PROP_ADDRESS = "partybuild.location.address";

    static final String DEFAULT_LAT = "39.908692";
    static final String DEFAULT_LNG = "116.397477";
    static final String DEFAULT_ADDRESS = "北京市东城区东长安街天安门广场";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    /** The context is not needed: no location device is opened. */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        started = true;
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** 按系统属性生成一次定位结果 */
    static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String address = System.getProperty(PROP_ADDRESS, DEFAULT_ADDRESS);
        try {
            location.setLatitude(Double.parseDouble(System.getProperty(PROP_LAT, DEFAULT_LAT).trim()));
            location.setLongitude(Double.parseDouble(System.getProperty(PROP_LNG, DEFAULT_LNG).trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            location.setErrorInfo("invalid position: " + e.getMessage());
            location.setAddress("");
            return location;
        }
        location.setAddress(address);
        int cityEnd = address.indexOf('市');
        location.setCity(cityEnd >= 0 ? address.substring(0, cityEnd + 1) : "");
        return location;
    }
}
