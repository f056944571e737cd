/*
 * Robolectric tests of the gesture lock. They cover creating a pattern by drawing it twice,
 * logging in with it, refusing a mismatched or wrong pattern, closing after the try limit, and
 * updating a saved pattern from settings. draw() turns a list of node numbers into one touch
 * stroke, and createGesture() and startToLogin() chain the screens a user would pass through,
 * moving between them with follow(). The saved pattern is read back through Prefs_ lockPwd, which
 * the tests expect to hold the user id followed by the node digits.
 */
package cn.brilelix.partybuild.ui.login;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.gesturelock.UpdateGestureLockActivity_;
import cn.brilelix.partybuild.libs.gesturelock.view.GestureLockViewGroup;
import cn.brilelix.partybuild.ui.TestActivity_;
import cn.brilelix.partybuild.ui.personal.activity.SettingActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.welcome.WelcomeActivity;
import cn.brilelix.partybuild.util.Prefs_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GestureLockTest extends AppTestBase {

    /** Draws through the nodes (1..9) with one touch: DOWN on the first, MOVE through the rest, UP. */
    static void draw(Activity screen, int... nodes) {
        // Measuring and laying out the group at 900x900 gives its children real bounds. The touch
        // coordinates below are taken from those bounds, so without this step every node centre
        // would be computed from zero bounds.
        GestureLockViewGroup group = screen.findViewById(R.id.gestureLockViewGroup);
        group.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 900, 900);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // Node numbers are 1-based, so node n is child n-1.
            View node = group.getChildAt(nodes[i] - 1);
            float x = node.getLeft() + node.getWidth() / 2f;
            float y = node.getTop() + node.getHeight() / 2f;
            // The first point is DOWN and the rest are MOVE. All share the down time t, with event
            // times t, t+1 and so on.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            group.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == nodes.length - 1) {
                // UP is sent at the last node's position one millisecond after its MOVE, which
                // ends the stroke there.
                group.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs the toasts and activity starts that the finished stroke triggers, before callers
        // assert on them.
        idle();
    }

    private static CreateGestureLockActivity_ createGesture(int... nodes) {
        CreateGestureLockActivity_ create = Robolectric.buildActivity(CreateGestureLockActivity_.class).setup().get();
        draw(create, nodes);
        // After the first stroke the screen asks for the pattern again. The second, identical
        // stroke completes the pair.
        assertEquals("请再输入一次！", ShadowToast.getTextOfLatestToast());
        draw(create, nodes);
        return create;
    }

    private LoginActivity_ startToLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.button).performClick();
        // The welcome button leads to TestActivity_, and that screen leads on to the login screen.
        Activity test = follow(welcome);
        assertTrue(test instanceof TestActivity_);
        return follow(test);
    }

    /** A gesture drawn twice is stored; the login screen's gesture entry logs in with it. */
    @Test
    public void gestureCreatedThenLogsIn() throws Exception {
        storeLogin("member");
        CreateGestureLockActivity_ create = createGesture(1, 2, 3, 6, 9);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // The stored value joins the logged-in uid "member" with the drawn digits 1, 2, 3, 6 and
        // 9.
        assertEquals("member12369", new Prefs_(create).lockPwd().get());

        LoginActivity_ login = startToLogin();
        login.findViewById(R.id.gesture_lock).performClick();
        GestureLockActivity_ gesture = follow(login);
        draw(gesture, 1, 2, 3, 6, 9);
        waitFor(gesture::isFinishing);
        assertTrue(follow(gesture) instanceof MainActivity_);
        // The gesture login still posts to loginPost, with the stored user's uid in its fields.
        assertEquals("member", ((java.util.Map<?, ?>) requestsTo("mobile/uc/loginPost").get(0).get("fields")).get("uid"));
    }

    @Test
    public void differentSecondDrawingIsNotStored() throws Exception {
        storeLogin("member");
        CreateGestureLockActivity_ create = Robolectric.buildActivity(CreateGestureLockActivity_.class).setup().get();
        draw(create, 1, 2, 3);
        // The second stroke differs from the first, so nothing is stored: lockPwd stays empty and
        // the screen stays open for another try.
        draw(create, 1, 5, 9);
        assertEquals("两次输入不一样，请重新设置！", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals("", new Prefs_(create).lockPwd().get());
    }

    @Test
    public void wrongGestureIsRefusedWithoutLogin() throws Exception {
        storeLogin("member");
        createGesture(1, 2, 3, 6, 9);
        LoginActivity_ login = startToLogin();
        login.findViewById(R.id.gesture_lock).performClick();
        GestureLockActivity_ gesture = follow(login);
        draw(gesture, 7, 8, 9);
        assertEquals("密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(gesture.isFinishing());
        // No login request is sent for a wrong pattern.
        assertTrue(requestsTo("mobile/uc/loginPost").isEmpty());
    }

    @Test
    public void noGestureSetShowsToast() throws Exception {
        storeLogin("member");
        LoginActivity_ login = startToLogin();
        // No pattern was ever created, so the gesture entry shows a toast, and the test follows no
        // new screen.
        login.findViewById(R.id.gesture_lock).performClick();
        idle();
        assertEquals("还未设置手势密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveWrongGesturesCloseTheGestureScreen() throws Exception {
        storeLogin("member");
        createGesture(1, 2, 3, 6, 9);
        LoginActivity_ login = startToLogin();
        login.findViewById(R.id.gesture_lock).performClick();
        GestureLockActivity_ gesture = follow(login);
        // MAX_TRY_TIMES - 1 wrong strokes leave the screen open. The next wrong stroke reaches the
        // limit and finishes the screen, still without a login request.
        for (int i = 0; i < GestureLockViewGroup.MAX_TRY_TIMES - 1; i++) {
            draw(gesture, 7, 8, 9);
        }
        assertFalse(gesture.isFinishing());
        draw(gesture, 7, 8, 9);
        assertTrue(gesture.isFinishing());
        assertTrue(requestsTo("mobile/uc/loginPost").isEmpty());
    }

    /** With a gesture saved, settings opens the update screen, which asks for it before a new one. */
    @Test
    public void settingsUpdatesASavedGestureAfterCheckingIt() throws Exception {
        storeLogin("member");
        createGesture(1, 2, 3, 6, 9);
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        idle();
        // Activities started while settings was being set up are cleared, so follow(settings)
        // picks up the screen that the login_method click opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.findViewById(R.id.login_method).performClick();
        UpdateGestureLockActivity_ update = follow(settings);
        // The update screen first asks for the saved pattern. A wrong one is refused with a toast,
        // and the right one leads on to CreateGestureLockActivity_ to draw a new one.
        draw(update, 1, 2, 3);
        assertEquals("密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        draw(update, 1, 2, 3, 6, 9);
        assertTrue(follow(update) instanceof CreateGestureLockActivity_);
    }
}
