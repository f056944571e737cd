/*
 * Robolectric tests for logout, user switching and password changes, all reached from the member's
 * personal tab. openPersonal stores the member login, builds the main activity into the field main
 * and returns the fourth tab's fragment. Later steps wait on main finishing or follow from it.
 * openChangePassword runs openPersonal itself, clicks the password entry and follows from main.
 * fill types the three password fields and submits. Two tests stop the base class's server to show
 * how logout and password changes fail without an answer.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.ChangePasswordActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Set by each openPersonal call and read later in the same test, so it only holds a value
     * after openPersonal has run.
     */
    private MainActivity_ main;

    @Override
    protected String dataName() {
        return "personal";
    }

    private PersonalFragment openPersonal() throws Exception {
        storeLogin("member");
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        return (PersonalFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    private ChangePasswordActivity_ openChangePassword() throws Exception {
        // The password entry sits on the personal fragment's view. openPersonal sets main before
        // follow reads it here.
        openPersonal().getView().findViewById(R.id.password).performClick();
        return follow(main);
    }

    private void fill(Activity a, String old, String n, String n2) {
        ((EditText) a.findViewById(R.id.oldPwd)).setText(old);
        ((EditText) a.findViewById(R.id.newPwd)).setText(n);
        ((EditText) a.findViewById(R.id.newPwd2)).setText(n2);
        // Each call overwrites all three fields before submitting, so one call's values do not
        // leak into the next.
        a.findViewById(R.id.submit).performClick();
        idle();
    }

    /** Logout asks in a popup, calls the server, forgets the user and returns to login. */
    @Test
    public void logoutAsksAndReturnsToLogin() throws Exception {
        // The first click only opens the popup. The popup's own button with the same id
        // R.id.logout confirms, and no logout request goes out before that.
        openPersonal().getView().findViewById(R.id.logout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(requestsTo("mobile/uc/logOut").isEmpty());
        popup.getContentView().findViewById(R.id.logout).performClick();
        waitFor(main::isFinishing);
        assertTrue(follow(main) instanceof LoginActivity_);
        assertEquals(1, requestsTo("mobile/uc/logOut").size());
        // After a confirmed logout the local store holds no user.
        assertNull(new UserServer().queryUserFromRealm());
    }

    /** Switching user loads the system user from the server, stores it and rebuilds the tabs. */
    @Test
    public void switchUserStoresServerUserAndRefreshesMain() throws Exception {
        PersonalFragment personal = openPersonal();
        personal.getView().findViewById(R.id.logout).performClick();
        // The switch-user button sits in the same popup as the logout confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.switch_user).performClick();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The test waits for two tabs with "管理中心" second, which means the main activity rebuilt
        // its tabs for the switched-in system user. The request path is written as the server
        // spells it.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("管理中心", tabs.getTabAt(1).getText());
        assertTrue(new UserServer().queryUserFromRealm().isSys());
        assertEquals("sys", ((Map<?, ?>) requestsTo("mobile/uc/exchanggeUid").get(0).get("fields")).get("loginType"));
    }

    /** A valid change is sent and, after the server's success, leads back to login. */
    @Test
    public void changePasswordSendsAndReturnsToLogin() throws Exception {
        ChangePasswordActivity_ change = openChangePassword();
        fill(change, "123456", "abc12345", "abc12345");
        waitFor(change::isFinishing);
        assertTrue(follow(change) instanceof LoginActivity_);
        // This re-login toast must not appear on success; the test is checking that the screen
        // moved to login without it.
        assertFalse(ShadowToast.showedToast("请重新登录之后再操作！"));
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/uc/updatePwd").get(0).get("fields");
        assertEquals("member", fields.get("uid"));
        assertEquals("123456", fields.get("oldPwd"));
        assertEquals("abc12345", fields.get("newPwd"));
    }

    /** Each broken rule shows its message and sends nothing. */
    @Test
    public void passwordRulesRefuseWithoutRequest() throws Exception {
        ChangePasswordActivity_ change = openChangePassword();
        // Each rule is checked against the latest toast, in this order: an empty old password
        // gives pwd_not_null, "ab1" gives pwd_wrong_format, a new password equal to the old gives
        // pwd_same_as_old, and a mismatched repeat gives pwd_not_same.
        fill(change, "", "abc12345", "abc12345");
        assertEquals(change.getString(R.string.pwd_not_null), ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "ab1", "ab1");
        assertEquals(change.getString(R.string.pwd_wrong_format), ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "123456", "123456");
        assertEquals(change.getString(R.string.pwd_same_as_old), ShadowToast.getTextOfLatestToast());
        fill(change, "123456", "abc12345", "abc12346");
        assertEquals(change.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/uc/updatePwd").isEmpty());
        assertFalse(change.isFinishing());
    }

    /** A change without an answer from the server shows the error and closes the waiting dialog. */
    @Test
    public void changePasswordWithoutServerClosesDialog() throws Exception {
        ChangePasswordActivity_ change = openChangePassword();
        // The server is stopped only after the screen opened, so opening works and only the submit
        // goes unanswered.
        server.stop();
        fill(change, "123456", "abc12345", "abc12345");
        waitFor(() -> ShadowToast.showedToast(change.getString(R.string.server_error)));
        // After the error toast, the test lets the pending work run so that the dialog is closed
        // before its state is read.
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
    }

    /** Logout without an answer from the server shows the error and keeps the user signed in. */
    @Test
    public void logoutWithoutServerKeepsUser() throws Exception {
        openPersonal().getView().findViewById(R.id.logout).performClick();
        // The server is stopped after the popup opens but before the confirmation, so only the
        // logout request goes unanswered.
        server.stop();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.logout).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.server_error)));
        assertFalse(main.isFinishing());
        // The stored user is still "member", and the main activity stays open.
        assertEquals("member", new UserServer().queryUserFromRealm().getUid());
    }
}
