/*
 * Robolectric tests of the memorabilia screens, opened from the home menu as "member". The first
 * test checks the main list with today's entry shown above it, and the today page that loads a
 * second page. The second test checks keyword search and the empty result. Request fields sent to
 * PATH show what the search posted.
 */
package cn.brilelix.partybuild.ui.memorabilia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.AnnounceTestBase;
import cn.brilelix.partybuild.ui.memorabilia.activity.MemorabiliaActivity_;
import cn.brilelix.partybuild.ui.memorabilia.activity.MemorabiliaMoreToDayActivity_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Map;

import org.junit.Test;

public class MemorabiliaTest extends AnnounceTestBase {

    /**
     * The same endpoint serves the page list and the keyword search.
     */
    private static final String PATH = "mobile/bigEvent/getBigEventPage";

    /** The home menu 大事记 highlights today's entry above the list; "more" pages the day's events. */
    @Test
    public void todayAboveListAndMoreTodayPages() throws Exception {
        storeLogin("member");
        MemorabiliaActivity_ screen = openMenu("大事记");
        XRecyclerView list = screen.findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Runs the remaining main-looper work so the top layout has been filled before its views
        // are read.
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTop).getVisibility());
        assertEquals("中国共产党成立", ((TextView) screen.findViewById(R.id.layoutTop).findViewById(R.id.title)).getText().toString());
        assertEquals("1921年", ((TextView) screen.findViewById(R.id.year)).getText().toString());
        row(list, "香港回归");

        // moreInfo opens the page of today's events. Calling onLoadMore directly stands in for
        // scrolling to the list's end, and the second page brings the list to three rows.
        screen.findViewById(R.id.moreInfo).performClick();
        MemorabiliaMoreToDayActivity_ today = follow(screen);
        XRecyclerView todayList = today.findViewById(R.id.xrecycleview);
        waitFor(() -> todayList.getAdapter().getItemCount() >= 2);
        today.onLoadMore(); // as the list does when its end shows
        waitFor(() -> todayList.getAdapter().getItemCount() == 3);
        row(todayList, "中国共产党建党七十周年");
    }

    /** A search sends its keyword with the first page and lists the answer; one that finds nothing empties the list. */
    @Test
    public void searchSendsKeywordAndListsAnswer() throws Exception {
        storeLogin("member");
        MemorabiliaActivity_ screen = openMenu("大事记");
        XRecyclerView list = screen.findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // From here the server answers with the search responses.
        serve("announce/search");
        screen.findViewById(R.id.searchBtn).performClick();
        idle();
        assertEquals(0, requestsTo(PATH).size()); // an empty keyword sends nothing
        ((EditText) screen.findViewById(R.id.searchData)).setText("回归");
        screen.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Map<?, ?> fields = (Map<?, ?>) requestsTo(PATH).get(0).get("fields");
        assertEquals("回归", fields.get("title"));
        // Search starts from page index 0, sent as a string, together with the keyword as title.
        assertEquals("0", fields.get("pageIndex"));
        row(list, "澳门回归");

        serve("announce/nomatch"); // the answer's list is null
        ((EditText) screen.findViewById(R.id.searchData)).setText("长征");
        screen.findViewById(R.id.searchBtn).performClick();
        // A null list in the answer clears the rows instead of leaving the previous result.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, requestsTo(PATH).size());
    }
}
