/*
 * Subclass of App that keeps a static reference to the running instance and reposts showToastInUI
 * to the main thread.
 */
package cn.brilelix.partybuild.application;

import org.androidannotations.api.UiThreadExecutor;

public class App_
    extends App
{

    private static App INSTANCE_;

    public static App getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(App instance) {
        INSTANCE_ = instance;
    }

    @Override
    public void onCreate() {
        // Set before App's onCreate, so getInstance already returns this during that setup; until
        // then it is null unless setForTesting supplied an instance.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    @Override
    public void showToastInUI(final Object desc) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                App_.super.showToastInUI(desc);
            }
        }, 0);
    }

    private void init_() {
    }

}
