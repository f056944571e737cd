/*
 * Settings screen that shows the cache size and app version, and routes taps to password change,
 * cache clearing, gesture-lock setup, update checking and the about page. setViews reads the
 * stored user, which supplies the id for the password fragment, and onDestroy closes the
 * UserServer's Realm. setViews therefore has to run before either of these.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.UpdateGestureLockActivity_;
import cn.brilelix.partybuild.libs.update.VersionCodeHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBasePgyActivity;
import cn.brilelix.partybuild.ui.login.CreateGestureLockActivity_;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPwdFragment;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPwdFragment_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.DataCleanManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends ToolBarBasePgyActivity{
    @ViewById
    TextView cacheSize;
    @ViewById
    TextView version;
    private UserServer userServer;
    private User user;

    @AfterViews
    void setViews(){
        setBarTitle("设置", 17);
        userServer = new UserServer();
        user = userServer.queryUserFromRealm();
        // The size is read from getCacheDir() here and again after cleaning, so the label matches
        // the directory each time.
        cacheSize.setText(DataCleanManager.getSize(getCacheDir()));
        version.setText(VersionCodeHelper.getInstance().getCurrentVersionName(this));
    }

    @Click(R.id.change_pwd)
    void changePwd(){
        // The fragment receives the user's uid under the key "id" and is added to the back stack
        // in R.id.container, so Back returns to the settings list.
        UserInfoPwdFragment f = new UserInfoPwdFragment_();
        Bundle b = new Bundle();
        b.putString("id",user.getUid());
        f.setArguments(b);
        showFragmentCanBackStack(R.id.container,f,UserInfoPwdFragment.TAG);
    }

    @Click(R.id.cleanCache)
    void cleanCache(){
        DataCleanManager.cleanInternalCache(this);
        // Re-measured after clearing rather than set to a fixed value, so any files left behind
        // still count.
        cacheSize.setText(DataCleanManager.getSize(getCacheDir()));
    }

    /**
     * The account is the part of accountAndpassword before the first comma. With "u1,x", a lockPwd
     * starting with "u1" opens the update screen, and anything else opens the create screen.
     */
    @Click(R.id.login_method)
    void loginMethod(){
        // 已设置手势密码时先验证旧手势再修改
        if (myPrefs.lockPwd().get().startsWith(myPrefs.accountAndpassword().get().split(",")[0] + "")
                && !myPrefs.lockPwd().get().isEmpty()) {
            openActivity(UpdateGestureLockActivity_.class);
        } else {
            openActivity(CreateGestureLockActivity_.class);
        }
    }

    @Click(R.id.check_update)
    void versUpdate(View view){
        // The dialog stays open until handleUpdate dismisses it once updateCallBack reports back.
        showProgressDialog(R.string.please_wait,R.string.check_update);
        updateCallBack();
    }

    @Override
    protected void handleUpdate(int updateMark) {
        // Base handling runs first. This override only closes the dialog and shows a toast for
        // mark 0, leaving every other mark to the base class.
        super.handleUpdate(updateMark);
        dismissProgressDialog();
        // 0: no newer version available
        if (updateMark == 0) {
            showToastInUI(R.string.is_new_version);
        }
    }

    @Click(R.id.about_us)
    void aboutUs(){
        openActivity(AboutActivity_.class);
    }

    @Override
    public void onDestroy() {
        // Cancels background work tagged SettingActivity_checkUpdate, interrupting it if running,
        // and closes the Realm used by userServer before the base teardown.
        BackgroundExecutor.cancelAll("SettingActivity_checkUpdate", true);
        userServer.closeRealm();
        super.onDestroy();
    }
}
