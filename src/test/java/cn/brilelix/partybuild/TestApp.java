package cn.brilelix.partybuild;

import com.facebook.soloader.SoLoader;

import cn.brilelix.partybuild.application.App_;

/**
 * Host adaptation for Robolectric: it gives no nativeLibraryDir, so SoLoader runs in test mode.
 */
public class TestApp extends App_ {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
