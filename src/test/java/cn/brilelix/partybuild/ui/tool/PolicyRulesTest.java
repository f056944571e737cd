/*
 * Checks the 党务公开 screen opened from the home menu by a logged-in member. The tab titles come from
 * a column reply, and selecting the second tab fetches its rules from mobile/cms/zcfg/zcwj.
 * Tapping a row starts WebViewActivity_ with the rule page's URL and the screen title as extras.
 * The second test replays two malformed column replies, one per loop pass, and expects zero tabs
 * after each.
 */
package cn.brilelix.partybuild.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.AnnounceTestBase;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PolicyRulesActivity_;

import org.junit.Test;

public class PolicyRulesTest extends AnnounceTestBase {

    /** The home menu 党务公开 shows the server's tabs; each tab lists its rules; a rule opens. */
    @Test
    public void tabsListRulesAndOpenOne() throws Exception {
        storeLogin("member");
        PolicyRulesActivity_ screen = openMenu("党务公开");
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("党内法规", tabs.getTabAt(0).getText());
        assertEquals("政策文件", tabs.getTabAt(1).getText());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Moving to page 1 is what leads to the 政策文件 list request, which is why exactly one
        // request to that path is awaited.
        pager.setCurrentItem(1);
        waitFor(() -> requestsTo("mobile/cms/zcfg/zcwj").size() == 1);
        // The code takes the pager's last child as the page just shown and reads its xrecycleview.
        RecyclerView list = (RecyclerView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, "党支部工作条例 ").performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://partybuild.example/upload/zcfg/32.html", web.getStringExtra("_url"));
        assertEquals("党务公开", web.getStringExtra("_title"));
    }

    /** A reply without the tab list, or whose data is no list, leaves the screen without tabs. */
    @Test
    public void replyWithoutTabListShowsNoTabs() throws Exception {
        storeLogin("member");
        for (String reply : new String[]{"nolist", "notlist"}) {
            // serveFirst picks the canned reply by name before the screen is opened, so each pass
            // of the loop sees a different malformed answer.
            serveFirst(reply);
            PolicyRulesActivity_ screen = openMenu("党务公开");
            waitFor(() -> requestsTo("mobile/cms/special/getChildColumn/CMS_TSLM_ZCFG").size() == 1);
            // Seeing the request does not show that its reply has been handled. The short sleep
            // and idle give the reply time to land, so a count of zero is not read before any tab
            // could be added.
            Thread.sleep(200);
            idle();
            assertEquals(0, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        }
    }
}
