/*
 * Robolectric tests of the login screen against the test server. They cover reaching it from the
 * welcome page, member and admin logins that lead to main screens with different tabs, refused
 * logins, empty fields, a stopped server, and remembered passwords. startToLogin() walks
 * WelcomeActivity, then TestActivity_, then LoginActivity_, and login() fills both fields and
 * clicks the button. The results are read back through Prefs_, UserServer and the recorded
 * requests.
 */
package cn.brilelix.partybuild.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.TestActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.ui.welcome.WelcomeActivity;
import cn.brilelix.partybuild.util.Prefs_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Launcher, welcome page, its button, TestActivity, login screen. */
    private LoginActivity_ startToLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.button).performClick();
        // The welcome screen finishes itself when its button is clicked.
        assertTrue(welcome.isFinishing());
        Activity test = follow(welcome);
        assertTrue(test instanceof TestActivity_);
        return follow(test);
    }

    /**
     * Returns the same activity it was given, so callers can wait on it to finish.
     */
    private Activity login(LoginActivity_ login, String uid, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(uid);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void startReachesLogin() {
        assertTrue(startToLogin() instanceof LoginActivity_);
    }

    @Test
    public void memberLogsInToMemberTabs() {
        LoginActivity_ login = startToLogin();
        login(login, "member", "123456");
        // The login screen finishing marks a successful login, and MainActivity_ is the screen it
        // starts.
        waitFor(login::isFinishing);
        MainActivity_ main = follow(login);
        // A non-empty token and the stored uid show the response was persisted. Exactly one
        // loginPost request shows there was no repeat.
        assertFalse(new Prefs_(main).token().get().isEmpty());
        assertEquals("member", new UserServer().queryUserFromRealm().getUid());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, requestsTo("mobile/uc/loginPost").size());
    }

    @Test
    public void adminLogsInToAdminTabs() {
        LoginActivity_ login = startToLogin();
        login(login, "admin", "123456");
        waitFor(login::isFinishing);
        MainActivity_ main = follow(login);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // An admin gets two tabs, where a member gets four.
        assertEquals(2, tabs.getTabCount());
        assertEquals("管理中心", tabs.getTabAt(1).getText());
    }

    /** A refused login keeps the password stored by the last good one. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        // accountAndpassword holds the uid and password joined by a comma, here as left by an
        // earlier good login.
        new Prefs_(RuntimeEnvironment.getApplication()).edit().accountAndpassword().put("member,123456").apply();
        LoginActivity_ login = startToLogin();
        login(login, "member", "bad");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("member,123456", new Prefs_(login).accountAndpassword().get());
    }

    @Test
    public void loginWithoutServerClosesDialog() {
        LoginActivity_ login = startToLogin();
        // Stopping the shared server makes the request fail. The test waits for the server-error
        // toast, then checks the progress dialog is no longer showing.
        server.stop();
        login(login, "member", "123456");
        waitFor(() -> ShadowToast.showedToast(login.getString(R.string.server_error)));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() {
        LoginActivity_ login = startToLogin();
        // The account is checked before the password. Each empty field gets its own toast, and
        // neither attempt sends a request.
        login(login, "", "123456");
        idle();
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        login(login, "member", "");
        idle();
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/uc/loginPost").isEmpty());
    }

    @Test
    public void rememberedPasswordIsFilledOnNextStart() {
        LoginActivity_ login = startToLogin();
        ((ToggleButton) login.findViewById(R.id.imgToggle)).setChecked(true);
        login(login, "member", "123456");
        waitFor(login::isFinishing);
        LoginActivity_ again = startToLogin();
        assertEquals("member", ((EditText) again.findViewById(R.id.account)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    /** A remembered password holding a comma is filled in whole. */
    @Test
    public void rememberedPasswordWithACommaIsFilledWhole() {
        // Only the first comma separates the account from the password, so "member,12,34" fills in
        // the password "12,34". isRemPwd true turns the prefill on.
        new Prefs_(RuntimeEnvironment.getApplication()).edit()
                .accountAndpassword().put("member,12,34").isRemPwd().put(true).apply();
        LoginActivity_ login = startToLogin();
        assertEquals("member", ((EditText) login.findViewById(R.id.account)).getText().toString());
        assertEquals("12,34", ((EditText) login.findViewById(R.id.password)).getText().toString());
    }
}
