package cn.brilelix.partybuild.libs.gesturelock;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.login.CreateGestureLockActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is set by the generated UpdateGestureLockActivity_ subclass, so start that class, not
 * this one. The saved gesture is drawn first; when it matches, the new one is set on the create
 * screen.
 */
@EActivity(R.layout.activity_gesture_lock)
public class UpdateGestureLockActivity extends BaseActivity {

    @ViewById
    GestureLockViewGroup gestureLockViewGroup;

    @AfterViews
    void setViews() {
        final String saveLockPwd = myPrefs.lockPwd().get();
        final String account = myPrefs.accountAndpassword().get().split(",")[0];
        gestureLockViewGroup.setOnGestureLockViewListener(new OnGestureLockViewListenerImpl(this) {
            @Override
            public void onGestureEvent(List<Integer> passCode) {
                // stored gesture password is the account name followed by the node indices
                String passCodeTemp = account;
                for (Integer i : passCode) {
                    passCodeTemp += i;
                }
                if (saveLockPwd.equals(passCodeTemp)) {
                    openActivity(CreateGestureLockActivity_.class);
                    finish();
                } else {
                    showToastInUI("密码错误，请重新输入！");
                    gestureLockViewGroup.reset();
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                showToastInUI("密码错误，请重新输入！");
                finish();
            }
        });
    }
}
