/*
 * Application class that, after the platform's own onCreate, sets up the image pipeline, the local
 * database and the web view kernel, in that order, once per process, and offers showToastInUI to
 * show a short toast from either text or a string resource id.
 */
package cn.brilelix.partybuild.application;

import android.support.multidex.MultiDexApplication;

import cn.brilelix.partybuild.util.FrescoImagePipelineConfigUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.ToastUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.smtt.sdk.QbSdk;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.UiThread;

@EApplication
public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initFresco();
        initRealm();
        initTbs();
    }

    private void initFresco() {
        ImagePipelineConfig config = FrescoImagePipelineConfigUtil.getDefaultImagePipelineConfig(this);
        Fresco.initialize(this, config);
    }

    @UiThread
    public void showToastInUI(Object desc) {
        if (desc != null) {
            if (desc instanceof String) {
                // A String is shown as is; an Integer is taken as a string resource id, then shown
                // and also logged as text; null and every other type are ignored.
                ToastUtils.showShort(this, (String) desc);
            } else if (desc instanceof Integer) {
                Integer res = ((Integer) desc);
                ToastUtils.showShort(this, res.intValue());
                Loger.d(getString(res.intValue()));
            }
        }
    }

    private void initTbs() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Loger.d("QbSdk", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initRealm() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(2)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
