/*
 * Robolectric tests for the admin's settings screen and the screens it opens. openSettings stores
 * the admin login, builds the main activity and waits until the admin home's articles are in the
 * local store. Only then does it switch to tab index 1, "管理中心", click its settings entry and
 * return the opened activity. The class does not override dataName, so it runs on the base class's
 * default data. One test covers the version, cache clearing, gesture entry and about screen; the
 * other covers a password change that ends at login.
 */
package cn.brilelix.partybuild.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.login.CreateGestureLockActivity_;
import cn.brilelix.partybuild.ui.login.LoginActivity_;
import cn.brilelix.partybuild.ui.personal.activity.AboutActivity_;
import cn.brilelix.partybuild.ui.personal.activity.SettingActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingTest extends AppTestBase {

    /** Admin's main screen, "管理中心" tab, its settings entry. */
    private SettingActivity_ openSettings() throws Exception {
        storeLogin("admin");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // the admin home's index is shown before the tab changes
        waitFor(() -> main.getArticleServer().queryArticlesFromRealm().size() > 0);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("管理中心").getView()
                .findViewById(R.id.setting).performClick();
        // The generic follow is assigned straight to SettingActivity_; it would throw a
        // ClassCastException if the settings click opened some other screen.
        return follow(main);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Settings show the version, clear the cache and open gesture creation; about shows version and text. */
    @Test
    public void settingsCacheGestureAndAbout() throws Exception {
        // 2048 zero bytes are written into the app's cache directory so that the screen has a
        // known size to show. The try-with-resources closes the stream before the settings screen
        // reads the size.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity_ settings = openSettings();
        assertEquals("3.1.8", text(settings, R.id.version));
        // With only this file in the cache, 2048 bytes show as "2KB". After cleanCache the screen
        // shows "0KB" and the file itself is gone.
        assertEquals("2KB", text(settings, R.id.cacheSize));
        settings.findViewById(R.id.cleanCache).performClick();
        assertEquals("0KB", text(settings, R.id.cacheSize));
        assertTrue(!cached.exists());

        settings.findViewById(R.id.login_method).performClick();
        // The gesture entry is checked through the settings activity's own shadow. No follow is
        // used, so the screen stays current for the about entry.
        assertEquals(CreateGestureLockActivity_.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.about_us).performClick();
        Activity about = follow(settings);
        assertTrue(about instanceof AboutActivity_);
        assertEquals("版本号：3.1.8", text(about, R.id.version));
        // The about text starts with two full-width spaces as indentation, so the prefix must
        // include them.
        assertTrue(text(about, R.id.info).startsWith("　　“智慧党建”"));
    }

    /** Settings' password form sends the admin's change and leads back to login. */
    @Test
    public void settingsChangePasswordReturnsToLogin() throws Exception {
        SettingActivity_ settings = openSettings();
        settings.findViewById(R.id.change_pwd).performClick();
        // The password form opens within the settings activity, so after idle its fields are found
        // directly on settings.
        idle();
        ((EditText) settings.findViewById(R.id.oldPwd)).setText("123456");
        ((EditText) settings.findViewById(R.id.newPwd)).setText("abc12345");
        ((EditText) settings.findViewById(R.id.newPwd2)).setText("abc12345");
        settings.findViewById(R.id.submit).performClick();
        // Finishing the settings screen is the sign that the server accepted the change. Only
        // after that is the next screen checked to be login.
        waitFor(settings::isFinishing);
        assertTrue(follow(settings) instanceof LoginActivity_);
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/uc/updatePwd").get(0).get("fields");
        // The request carries the stored admin's uid along with the new password.
        assertEquals("admin", fields.get("uid"));
        assertEquals("abc12345", fields.get("newPwd"));
    }
}
