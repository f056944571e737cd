/*
 * Unlocks login with a gesture. After the base setup, setViews shows the link to the password
 * screen and reads both the stored lock password and the stored "account,password" value. Each
 * drawing is turned into the first field plus the node indices and compared with the lock
 * password. On a match, the stored credentials go to submit; otherwise a toast is shown and the
 * view resets. The boundary callback closes the screen, and the link switches to the password
 * login screen.
 */
package cn.brilelix.partybuild.ui.login;

import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.OnGestureLockViewListenerImpl;
import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gesture_lock)
public class GestureLockActivity extends LoginActivityBase {

    @ViewById
    GestureLockViewGroup gestureLockViewGroup;
    @ViewById
    TextView otherMethod;
    private String saveLockPwd;
    private String[] accountAndPwd;

    @Override
    protected void setViews() {
        super.setViews();

        otherMethod.setVisibility(View.VISIBLE);

        saveLockPwd = myPrefs.lockPwd().get();
        // With limit 2, any comma inside the password stays in element 1. The stored value must
        // contain a comma, or index 1 does not exist at submit.
        accountAndPwd = myPrefs.accountAndpassword().get().split(",", 2);

        gestureLockViewGroup.setOnGestureLockViewListener(new OnGestureLockViewListenerImpl(this) {
            @Override
            public void onGestureEvent(List<Integer> passCode) {
                // stored gesture password is the account name followed by the node indices
                String passCodeTemp = accountAndPwd[0];
                for (Integer i : passCode) {
                    passCodeTemp += i;
                }
                // saveLockPwd is read once in setViews, so later changes to the preference are not
                // seen until setViews runs again.
                if (saveLockPwd.equals(passCodeTemp)) {
                    submit(accountAndPwd[0], accountAndPwd[1]);
                } else {
                    showToastInUI("密码错误，请重新输入！");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gestureLockViewGroup.reset();
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {
                // On this callback the screen closes instead of resetting for another try.
                showToastInUI("密码错误，请重新输入！");
                GestureLockActivity.this.finish();
            }
        });
    }

    @Click
    void otherMethod(View v) {
        // finish follows, so going back does not return to the gesture screen.
        openActivity(LoginActivity_.class);
        finish();
    }
}
