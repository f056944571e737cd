// Stand-in for com.pgyersdk.update.PgyUpdateManager (Pgyer SDK update check): always answers "no update".
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 版本更新检查。没有蒲公英服务器：register 后在主线程回调 onNoUpdateAvailable（与真实检查一样
 * 是异步回调）；回调前 unregister 或再次 register 则这次不回调。
 */
public final class PgyUpdateManager {
    private static UpdateManagerListener sListener;
    /** 每次 register / unregister 加一，过期的检查不再回调。 */
    private static int sGeneration;

    private PgyUpdateManager() {
    }

    public static void register(Activity activity, final UpdateManagerListener listener) {
        final int generation;
        synchronized (PgyUpdateManager.class) {
            sListener = listener;
            generation = ++sGeneration;
        }
        // No server is asked and the activity is unused, so onUpdateAvailable never fires; the
        // real SDK checks Pgyer for a newer build.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateManagerListener current;
                synchronized (PgyUpdateManager.class) {
                    current = generation == sGeneration ? sListener : null;
                }
                if (current != null) {
                    current.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        synchronized (PgyUpdateManager.class) {
            sListener = null;
            sGeneration++;
        }
    }
}
