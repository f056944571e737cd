package cn.brilelix.partybuild.ui.announcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Map;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.AnnounceTestBase;
import cn.brilelix.partybuild.ui.announcement.activity.AnnouncementActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AnnouncementTest extends AnnounceTestBase {

    private static final String PATH = "mobile/cms/special/getPage/CMS_TSLM_TZGG";

    /** The home menu 通知公告 lists a page, loads the next, opens a notice in the web view. */
    @Test
    public void noticesArePagedAndOpenInWebView() throws Exception {
        storeLogin("member");
        AnnouncementActivity_ screen = openMenu("通知公告");
        XRecyclerView list = screen.findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        screen.onLoadMore(); // as the list does when its end shows
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        screen.onLoadMore(); // page index reached pageCount: no further request
        idle();
        assertEquals(2, requestsTo(PATH).size());
        assertEquals(View.GONE, screen.findViewById(R.id.remind_no_data_root).getVisibility());
        assertEquals("1", ((Map<?, ?>) requestsTo(PATH).get(1).get("fields")).get("pageIndex"));
        row(list, "关于缴纳党费的通知").performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://partyapp.example/upload/notice/2.html", web.getStringExtra("_url"));
        assertEquals("通知公告", web.getStringExtra("_title"));
    }

    /** With no data the server's message is shown and the list shows its empty view. */
    @Test
    public void noDataShowsEmptyView() throws Exception {
        serve("announce/none");
        storeLogin("member");
        AnnouncementActivity_ screen = openMenu("通知公告");
        waitFor(() -> requestsTo(PATH).size() == 1 && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.remind_no_data_root).getVisibility());
        assertEquals(0, ((XRecyclerView) screen.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
    }

    /** A page whose data object holds no list shows the list's empty view. */
    @Test
    public void pageWithoutListShowsEmptyView() throws Exception {
        serve("announce/nolist");
        storeLogin("member");
        AnnouncementActivity_ screen = openMenu("通知公告");
        waitFor(() -> requestsTo(PATH).size() == 1
                && screen.findViewById(R.id.remind_no_data_root).getVisibility() == View.VISIBLE);
        idle();
        assertEquals(0, ((XRecyclerView) screen.findViewById(R.id.xrecycleview)).getAdapter().getItemCount());
    }
}
