// Stand-in for com.blankj.utilcode.util.ToastUtils (AndroidUtilCode library): a short toast with the application context.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具，不需要传 Context：用当前进程的 Application（android.app.ActivityThread.currentApplication()）。
 */
public final class ToastUtils {
    /** 最近取到的 Application，取不到时沿用。 */
    private static Context sContext;

    private ToastUtils() {
    }

    /** 显示短吐司；不在主线程时转到主线程显示。取不到 Application 时什么也不做。 */
    public static void showShort(final CharSequence text) {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Each call makes a new Toast without cancelling the last one, so quick calls
                // queue up. The library cancels the previous toast first.
                Toast.makeText(context, text == null ? "null" : text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** 每次都重新取当前 Application（进程内 Application 可能被换掉，如测试），取不到用上次的。 */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                sContext = (Context) app;
            }
        } catch (Exception ignored) {
            // 取不到时沿用 sContext
        }
        return sContext;
    }
}
