/*
 * Classifies the active connection as a label: no connectivity service or no connected network
 * gives an empty string, Wi-Fi gives WIFI, cellular is split by radio subtype into 2G, 3G, 4G or
 * MOBILE, and any other transport gives OTHER.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetInfo {

    public static final String WIFI = "WIFI";
    public static final String MOBILE_2G = "2G";
    public static final String MOBILE_3G = "3G";
    public static final String MOBILE_4G = "4G";
    public static final String MOBILE = "MOBILE";
    public static final String OTHER = "OTHER";

    /**
     * 当前网络类型: "WIFI"、"2G"、"3G"、"4G"、"MOBILE" 或 "OTHER"; 没有可用网络时返回 ""
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        NetworkInfo info;
        try {
            // getActiveNetworkInfo throws SecurityException when the ACCESS_NETWORK_STATE
            // permission is missing.
            info = cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // 没有 ACCESS_NETWORK_STATE 权限时无法判断, 不当作断网
            return OTHER;
        }
        // A network that exists but is still connecting or disconnecting counts as no network.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes are grouped by radio generation; any subtype not listed here falls to the
            // generic MOBILE label.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return MOBILE_4G;
                default:
                    return MOBILE;
            }
        }
        // Reached for any connected transport that is neither Wi-Fi nor cellular, such as
        // Ethernet.
        return OTHER;
    }
}
