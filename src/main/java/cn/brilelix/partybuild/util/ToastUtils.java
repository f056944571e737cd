/*
 * Shows short toasts from text or a string resource, always through the application context, so
 * the toast holds no Activity reference.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
