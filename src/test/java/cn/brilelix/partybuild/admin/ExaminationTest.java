/*
 * Checks the admin's check-up screen, opened from the admin centre. Once its statistics load, the
 * total must read 70.0 and the rating bar 3.5 stars. Opening the reward scope must then show its
 * detail in a popup, backed by one more statistics request.
 */
package cn.brilelix.partybuild.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.admin.activity.organinfo.ExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ExaminationTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** The admin's check-up sums seven scopes into total and stars; a scope opens its detail. */
    @Test
    public void checkUpSumsScopesAndShowsDetail() throws Exception {
        storeLogin("admin");
        MainActivity_ main = AdminCenterTest.adminCentre(this);
        main.findViewById(R.id.examination).performClick();
        ExaminationActivity_ exam = follow(main);
        waitFor(() -> "70.0".equals(((TextView) exam.findViewById(R.id.score)).getText().toString()));
        // starSelNum is read by reflection; 3.5 stars for a total of 70.0 matches 20 points per
        // star.
        assertEquals(3.5f, (float) ReflectionHelpers.getField(exam.findViewById(R.id.ratingBar), "starSelNum"), 0.001f);
        // Counting requests before the click isolates the single request the reward scope adds.
        int before = requestsTo("mobile/partyorgan/statis/getTotalStatis").size();
        exam.findViewById(R.id.reward).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2名国家级表彰", ((TextView) pop.findViewById(R.id.pop_1)).getText().toString());
        assertEquals(before + 1, requestsTo("mobile/partyorgan/statis/getTotalStatis").size());
    }
}
