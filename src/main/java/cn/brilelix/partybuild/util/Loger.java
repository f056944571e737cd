/*
 * Debug-only logging: each method forwards to android.util.Log under a tag, partybuild by default,
 * and does nothing in release builds.
 */
package cn.brilelix.partybuild.util;

import android.util.Log;

import cn.brilelix.partybuild.BuildConfig;

/**
 * 日志工具: 只在调试版本输出
 */
public class Loger {

    public static final String TAG = "partybuild";

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text null instead of throwing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
