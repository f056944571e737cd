/*
 * Shows a short toast built from the application context of the given Context, not the Context
 * itself.
 */
package com.example.gaodemap.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** 短时间提示, 在主线程调用 */
    public static void show(Context context, String info) {
        Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }
}
