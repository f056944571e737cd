// Stand-in for com.pgyersdk.update.UpdateManagerListener (Pgyer SDK).
package com.pgyersdk.update;

/**
 * 版本检查结果。
 */
public interface UpdateManagerListener {

    /** 有新版本，result 为新版本信息。 */
    void onUpdateAvailable(String result);

    /** 已是最新版本。 */
    void onNoUpdateAvailable();
}
