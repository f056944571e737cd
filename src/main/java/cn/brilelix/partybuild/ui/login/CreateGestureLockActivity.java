/*
 * Lets the user set a gesture lock by drawing the same pattern twice. The first drawing is held in
 * mChoose and the second is compared with it. On a match, the first comma-separated field of the
 * stored account preference, followed by the node indices, is saved as the lock password and the
 * screen closes. On a mismatch the held pattern is cleared, so the next drawing counts as a new
 * first drawing.
 */
package cn.brilelix.partybuild.ui.login;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.OnGestureLockViewListenerImpl;
import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gesture_lock)
public class CreateGestureLockActivity extends BaseActivity {

    @ViewById
    GestureLockViewGroup gestureLockViewGroup;
    private List<Integer> mChoose;
    private String[] accountAndPwd;

    @AfterViews
    void setViews() {
        mChoose = new ArrayList<>();
        // Only element 0 is read here, so commas inside the password do not matter. An empty
        // preference still yields one element, an empty string.
        accountAndPwd = myPrefs.accountAndpassword().get().split(",");

        gestureLockViewGroup.setOnGestureLockViewListener(new OnGestureLockViewListenerImpl(this) {
            @Override
            public void onGestureEvent(List<Integer> passCode) {
                super.onGestureEvent(passCode);
                // The list is empty on the first drawing and again after a mismatch clears it.
                if (mChoose.isEmpty()) {
                    // first input: remember it and ask for confirmation
                    mChoose.addAll(passCode);

                    showToastInUI("请再输入一次！");
                    try {
                        // The half-second pause runs on the thread delivering the callback, before
                        // the view is reset for the second drawing.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gestureLockViewGroup.reset();
                } else {
                    // List.equals compares elements in order, so the same nodes drawn in a
                    // different order do not match.
                    if (mChoose.equals(passCode)) {
                        // stored gesture password is the account name followed by the node indices
                        String passCodeTemp = accountAndPwd[0];
                        // For example, first field "abc" with pattern [1, 2, 5] gives "abc125".
                        for (Integer i : mChoose) {
                            passCodeTemp += i;
                        }
                        myPrefs.edit().lockPwd().put(passCodeTemp).apply();
                        showToastInUI("设置成功！");
                        CreateGestureLockActivity.this.finish();
                    } else {
                        showToastInUI("两次输入不一样，请重新设置！");
                        // Only the held pattern is cleared here; the view is not reset on this
                        // path.
                        mChoose.clear();
                    }
                }
            }
        });
    }

}
