/*
 * Opens the 党建资讯 screen from the home menu as a member. The test checks that the tab titles follow
 * the server's type list and that switching to the second tab requests its items from
 * mobile/cms/info/local. It also checks that tapping an item starts WebViewActivity_ with the
 * article URL and the tab name as its title.
 */
package cn.brilelix.partybuild.ui.infomation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.AnnounceTestBase;
import cn.brilelix.partybuild.ui.infomation.activity.InformationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;

import org.junit.Test;

public class InformationTest extends AnnounceTestBase {

    /** The home menu 党建资讯 shows the server's type tabs; each tab lists its items; an item opens. */
    @Test
    public void typeTabsListTheirItems() throws Exception {
        storeLogin("member");
        InformationActivity_ screen = openMenu("党建资讯");
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The tabs come from the server's answer, so their count is awaited rather than read at
        // once.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("党建要闻", tabs.getTabAt(0).getText());
        assertEquals("基层动态", tabs.getTabAt(1).getText());
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        waitFor(() -> requestsTo("mobile/cms/info/local").size() == 1);
        // The second tab's list is looked up in the pager's last child; its adapter may be set
        // late, hence the null check in the wait that follows.
        RecyclerView list = (RecyclerView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, "社区党支部开展志愿活动").performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        assertEquals("http://partyapp.example/upload/article/12.html", web.getStringExtra("_url"));
        // The web view's title is the tab name, not the screen's 党建资讯.
        assertEquals("基层动态", web.getStringExtra("_title"));
    }
}
