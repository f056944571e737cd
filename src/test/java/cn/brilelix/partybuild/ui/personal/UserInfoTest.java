/*
 * Robolectric tests for the member's user info screen: showing details and editing the phone
 * number. The static openUserInfo opens the personal tab and clicks the user's own row. It waits
 * until the job field reads "工程師" before returning, which means the server's details are on
 * screen. It does not store a login, so each caller calls storeLogin first. editPhone opens the
 * phone fragment, types a number and presses the save menu item. The tests then read either the
 * request sent or the toast shown.
 */
package cn.brilelix.partybuild.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.personal.activity.UserInfoActivity_;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPhoneFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserInfoTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "personal";
    }

    /** Personal tab, the user's own row opens user info. */
    public static UserInfoActivity_ openUserInfo() throws Exception {
        // No login is stored here, so a caller that skipped storeLogin gets whatever the base
        // class provides.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.layoutPersonal).performClick();
        UserInfoActivity_ info = follow(main);
        waitFor(() -> "工程师".equals(text(info, R.id.job)));
        return info;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The fragment's edit box shares the id R.id.phone with the activity's phone row. It is
     * therefore looked up on the fragment's view, which yields the EditText rather than the row's
     * text.
     */
    private EditText editPhone(UserInfoActivity_ info, String phone) {
        info.findViewById(R.id.phone).performClick();
        idle();
        Fragment f = info.getSupportFragmentManager().findFragmentByTag(UserInfoPhoneFragment.TAG);
        EditText edit = f.getView().findViewById(R.id.phone);
        edit.setText(phone);
        // The save action is a menu item, so it is pressed through the activity shadow's
        // clickMenuItem rather than by a view click.
        shadowOf(info).clickMenuItem(R.id.save);
        idle();
        return edit;
    }

    /** User info shows the server's details and saves a new phone number. */
    @Test
    public void showsUserAndSavesPhone() throws Exception {
        storeLogin("member");
        UserInfoActivity_ info = openUserInfo();
        assertEquals("370101198001010011", text(info, R.id.idcard));
        assertEquals("男", text(info, R.id.sex));
        assertEquals("13800000001", text(info, R.id.phone));
        editPhone(info, "13900000009");
        // The test waits until the activity's phone row shows the new number, which it does once
        // the save has completed.
        waitFor(() -> "13900000009".equals(text(info, R.id.phone)));
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/partyMember/updateUser").get(0).get("fields");
        assertEquals("13900000009", fields.get("phone"));
        // The update also carries occupation "2" alongside the phone, so more than the edited
        // field is sent.
        assertEquals("2", fields.get("occupation"));
    }

    /** The phone number must change and be an 11-digit mobile number; otherwise nothing is sent. */
    @Test
    public void phoneRulesRefuseWithoutRequest() throws Exception {
        storeLogin("member");
        UserInfoActivity_ info = openUserInfo();
        // Re-entering the stored number is refused with phone_same_as_old.
        editPhone(info, "13800000001");
        assertEquals(info.getString(R.string.phone_same_as_old), ShadowToast.getTextOfLatestToast());
        Fragment f = info.getSupportFragmentManager().findFragmentByTag(UserInfoPhoneFragment.TAG);
        ((EditText) f.getView().findViewById(R.id.phone)).setText("1234");
        shadowOf(info).clickMenuItem(R.id.save);
        idle();
        assertEquals(info.getString(R.string.phone_format_wrong), ShadowToast.getTextOfLatestToast());
        // Neither refusal sends an update, and the screen stays open.
        assertTrue(requestsTo("mobile/partyMember/updateUser").isEmpty());
        assertFalse(info.isFinishing());
    }
}
