package cn.brilelix.partybuild.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.center.RecognizeInfoActivity_;
import cn.brilelix.partybuild.admin.activity.organinfo.OrganInfoActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdminCenterTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** The admin's start: main screen, second tab (管理中心). */
    static MainActivity_ adminCentre(AppTestBase test) throws InterruptedException {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // the admin home's index is read before the tab changes
        waitFor(() -> !test.requestsTo("mobile/frontIndex/getAppIndex").isEmpty());
        Thread.sleep(500);
        idle();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Counts, the total of the seven statistics, and the organisation and recognition info. */
    @Test
    public void adminCentreShowsCountsScoreAndInfo() throws Exception {
        storeLogin("admin");
        MainActivity_ main = adminCentre(this);
        waitFor(() -> "70.0".equals(text(main, R.id.score)));
        assertEquals(7, requestsTo("mobile/partyorgan/statis/getTotalStatis").size());
        waitFor(() -> "3".equals(text(main, R.id.check_wish_count)));
        assertEquals("99+", text(main, R.id.wish_fin_count));
        assertEquals("5", text(main, R.id.check_volun_count));

        main.findViewById(R.id.organ_name).performClick();
        OrganInfoActivity_ organ = follow(main);
        waitFor(() -> "王书记".equals(text(organ, R.id.name)));
        assertEquals("女", text(organ, R.id.sex));

        main.findViewById(R.id.archives).performClick();
        RecognizeInfoActivity_ recognize = follow(main);
        waitFor(() -> "示例街道第一党支部".equals(text(recognize, R.id.full_name)));
        assertEquals("2027-06-01", text(recognize, R.id.expiry_date));
    }

    /** Logout without an answer from the server shows the error and closes the waiting dialog. */
    @Test
    public void logoutWithoutServerClosesDialog() throws Exception {
        storeLogin("admin");
        MainActivity_ main = adminCentre(this);
        server.stop();
        main.findViewById(R.id.logout).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.server_error)));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    /** Statistics answered without their data leave the score unset, and the centre stays up. */
    @Test
    public void statisticsWithoutDataLeaveScoreUnset() throws Exception {
        serveFirst("nostatis");
        storeLogin("admin");
        MainActivity_ main = adminCentre(this);
        waitFor(() -> requestsTo("mobile/partyorgan/statis/getTotalStatis").size() == 7);
        Thread.sleep(200);
        idle();
        assertEquals("", text(main, R.id.score));
    }

    /** Back on the centre tab after the home tab, the total of the seven statistics is shown again. */
    @Test
    public void scoreShownAgainAfterTabRoundTrip() throws Exception {
        storeLogin("admin");
        MainActivity_ main = adminCentre(this);
        waitFor(() -> "70.0".equals(text(main, R.id.score)));
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        idle();
        tabs.getTabAt(1).select();
        idle();
        waitFor(() -> requestsTo("mobile/partyorgan/statis/getTotalStatis").size() == 14);
        waitFor(() -> "70.0".equals(text(main, R.id.score)));
    }
}
