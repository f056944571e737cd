/*
 * Walks the volunteer-service home as a member, once 社区清扫 is found. It checks the apply entry, the
 * count 12 and a picture pager with 6 pages. It then opens the more list from moree, where 敬老院探访
 * must show. Last it opens 爱心榜, waits for four tabs and 王五, and selects tabs 1 to 3 in turn before
 * checking the value 6, the rate view's 0.75 and the value 10.
 */
package cn.brilelix.partybuild.ui.voluntaryservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.MoreVoluInfoActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.VoluServiceActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.love.LoveListActivity_;
import cn.brilelix.partybuild.view.WishAchievementRateView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class VoluServiceTest extends HomeMenuTestBase {

    private VoluServiceActivity_ openHome() throws Exception {
        VoluServiceActivity_ home = openFromHome("member", "志愿服务");
        waitFor(() -> findText(layout(home), "社区清扫") != null);
        return home;
    }

    /** The service home's sections and picture pager; more activities; the love list tabs. */
    @Test
    public void homeSectionsMoreAndLoveList() throws Exception {
        VoluServiceActivity_ home = openHome();
        assertNotNull(findText(layout(home), "申请成为志愿者"));
        assertNotNull(findText(layout(home), "12"));
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());

        home.findViewById(R.id.moree).performClick();
        idle();
        MoreVoluInfoActivity_ more = follow(home);
        waitFor(() -> findText(layout(more), "敬老院探访") != null);

        clickText(home, "爱心榜");
        LoveListActivity_ love = follow(home);
        TabLayout tabs = love.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() == 4);
        waitFor(() -> findText(layout(love), "王五") != null);
        // Tabs 1 to 3 are selected one after another, with idle after each, before the later
        // values are looked for.
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            idle();
        }
        waitFor(() -> findText(layout(love), "6") != null);
        WishAchievementRateView rate = love.findViewById(R.id.rate);
        // mRate is a private field read by reflection; 0.75 must match within 0.001.
        assertEquals(0.75f, (float) ReflectionHelpers.getField(rate, "mRate"), 0.001f);
        assertNotNull(findText(layout(love), "10"));
    }
}
