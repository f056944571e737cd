/*
 * Checks the score ranking screen with the personal data set. One test reaches it from the
 * personal tab and checks the user's own rank shown above the server's rows. The other starts the
 * screen directly and checks that, of the two ranking requests its tabs send, exactly one is
 * limited to the user's organisation.
 */
package cn.brilelix.partybuild.ui.sort.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SortTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "personal";
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The laid-out row of the list whose name view shows the text. */
    private static View row(View page, String name) {
        // The list is measured and laid out by hand at 1080x1920, so the RecyclerView creates its
        // row children; only rows that fit in that height are searched.
        RecyclerView list = page.findViewById(R.id.xrecycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.name);
            if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null until the row has loaded, which lets waitFor poll on it.
        return null;
    }

    /** The personal page's rank opens the ranking: the user's own rank above the server's list. */
    @Test
    public void rankingListsServerRowsUnderOwnRank() throws Exception {
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        main.getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.my_sort_container).performClick();
        SortActivity_ sort = follow(main);
        // The first fragment is the ranking page whose list and own-rank header are read.
        View page = sort.mFragments.get(0).getView();
        waitFor(() -> row(page, "王强") != null);
        assertEquals("90分", text(row(page, "王强"), R.id.score));
        assertEquals("张明", text(page, R.id.name));
        assertEquals("第一党支部", text(page, R.id.organ));
        assertEquals("80分", text(page, R.id.score));
        // In this data the gap of 10 matches the row above's 90 minus the user's 80.
        assertEquals("距离上一名还差 10分 再接再厉", text(page, R.id.other));
    }

    /** The branch tab asks for the user's organisation only; the all tab asks without it. */
    @Test
    public void branchTabSendsOrganAllTabDoesNot() throws Exception {
        storeLogin("member");
        SortActivity_ sort = (SortActivity_) start(SortActivity_.intent(
                org.robolectric.RuntimeEnvironment.getApplication()).get());
        // Both tabs load when the screen starts, so exactly two requests are awaited.
        waitFor(() -> requestsTo("mobile/memberStaticsScore/getScoreSortList").size() == 2);
        List<Map<String, Object>> sent = requestsTo("mobile/memberStaticsScore/getScoreSortList");
        // Counts the requests carrying organId; exactly one must, and its value must be 11.
        int withOrgan = 0;
        for (Map<String, Object> r : sent) {
            Object organ = ((Map<?, ?>) r.get("fields")).get("organId");
            if (organ != null) {
                assertEquals("11", organ);
                withOrgan++;
            }
        }
        assertEquals(1, withOrgan);
        assertFalse(sort.isFinishing());
    }
}
