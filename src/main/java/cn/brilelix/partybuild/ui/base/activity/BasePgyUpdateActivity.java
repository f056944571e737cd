/*
 * Adds update checking to the themed base activity. updateCallBack registers a listener whose two
 * callbacks send UPDATE_AVAILABLE or NO_UPDATE to handleUpdate, which does nothing unless a
 * subclass overrides it. onDestroy unregisters the listener.
 */
package cn.brilelix.partybuild.ui.base.activity;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 带版本更新检查的界面基类: updateCallBack 发起检查, 结果交给 handleUpdate (1 有新版本, 0 已是最新)
 */
public abstract class BasePgyUpdateActivity extends BaseThemeActivity {

    public static final int UPDATE_AVAILABLE = 1, NO_UPDATE = 0;

    protected void updateCallBack() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(String result) {
                // The result string is not passed on; handleUpdate receives only the flag.
                handleUpdate(UPDATE_AVAILABLE);
            }

            @Override
            public void onNoUpdateAvailable() {
                handleUpdate(NO_UPDATE);
            }
        });
    }

    protected void handleUpdate(int updateMark) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown so no update callback reaches this activity after
        // it is destroyed.
        PgyUpdateManager.unregister();
        super.onDestroy();
    }
}
