/*
 * Robolectric tests that take a logged-in member through the organization-life screens: the type
 * list, a type's paged meetings, a meeting's web page and its receivers list. Each test checks
 * what the screens show and the fields of the requests recorded for each server path. The first
 * test walks the whole chain, reaching each screen from the one before it. The second test starts
 * the receivers screen directly with a case id and a sign status. It then checks the name filter
 * and the two results of tapping a receiver.
 */
package cn.brilelix.partybuild.ui.organlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifePageActivity_;
import cn.brilelix.partybuild.ui.organlife.activity.OrganLifeReceiversActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.fragment.WebviewFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrganLifeTest extends HomeMenuTestBase {

    /** Types with counts, a type's meetings page by page, a meeting's receivers. */
    @Test
    public void memberSeesTypesMeetingsAndReceivers() throws Exception {
        OrganLifeActivity_ life = openFromHome("member", "组织生活");
        TabLayout tabs = life.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // A type name must appear before the count is checked, so the "3" is read from the loaded
        // list and not from an empty one.
        waitFor(() -> findText(layout(life), "党小组会议") != null);
        assertNotNull(findText(layout(life), "3"));
        // One request to the count path with queryType WaitJoin is enough; requests with other
        // query types may be recorded as well.
        assertTrue(requestsTo("mobile/organLife/getCountGroupByType").stream()
                .anyMatch(r -> "WaitJoin".equals(((Map<?, ?>) r.get("fields")).get("queryType"))));

        clickText(life, "主题党日");
        OrganLifePageActivity_ page = follow(life);
        waitFor(() -> findText(layout(page), "学习党章") != null);
        // Calling onLoadMore directly takes the place of scrolling to the end, and the second
        // meeting appears only on the next page.
        page.onLoadMore();
        waitFor(() -> findText(layout(page), "民主评议") != null);
        // Index 1 picks the second recorded page request, the one onLoadMore sent, so its
        // pageIndex must be 1.
        Map<?, ?> sent = sent("mobile/organLife/getOrganLifePage", 1);
        assertEquals("DYHDR", sent.get("module"));
        assertEquals("ZTDR", sent.get("type"));
        assertEquals("1", String.valueOf(sent.get("pageIndex")));

        clickText(page, "学习党章");
        WebViewActivity_ web = follow(page);
        WebviewFragment fragment = web.getWebviewFragment();
        // The page's JavaScript bridge is called from the test with case id 11 and status Signed,
        // and the receivers screen must open from the web screen as a result.
        fragment.new JavaScriptObject().getParams("11", "Signed");
        OrganLifeReceiversActivity_ receivers = follow(web);
        waitFor(() -> findText(layout(receivers), "张三") != null);
        assertNotNull(findText(layout(receivers), "已参会人员"));
        // Index 0 is the receivers screen's first list request, which must carry the case id
        // handed over through the bridge.
        assertEquals("11", sent("mobile/organLife/getReceiversPage", 0).get("caseId"));
    }

    /** The name filter goes into the request; a receiver without member details is refused. */
    @Test
    public void receiversSearchAndMissingDetails() throws Exception {
        storeLogin("member");
        // With status UnSigned, the screen titles its list as the members still to attend, not the
        // ones who attended.
        OrganLifeReceiversActivity_ receivers = (OrganLifeReceiversActivity_) start(OrganLifeReceiversActivity_
                .intent(RuntimeEnvironment.getApplication()).caseId("11").signStatus("UnSigned").get());
        waitFor(() -> findText(layout(receivers), "张三") != null);
        assertNotNull(findText(receivers.getWindow().getDecorView(), "待参会人员"));
        ((EditText) receivers.findViewById(R.id.edit)).setText("张");
        receivers.findViewById(R.id.search).performClick();
        // Waiting for two recorded requests ensures the name check reads the filtered request sent
        // by the search click, not the first, unfiltered one.
        waitFor(() -> requestsTo("mobile/organLife/getReceiversPage").size() == 2);
        assertEquals("张", sent("mobile/organLife/getReceiversPage", 1).get("name"));
        waitFor(() -> findText(layout(receivers), "张三") != null);

        RecyclerView list = receivers.findViewById(R.id.xrecycleview);
        // The child at index 2 is, in this data, a receiver without member details, so tapping it
        // shows only a toast.
        list.getChildAt(2).performClick();
        assertEquals("未获取用户详细信息，请联系管理员", ShadowToast.getTextOfLatestToast());
        clickText(receivers, "张三");
        // A receiver with details starts a detail screen, and its phone extra must come from that
        // receiver's data.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("13800000001", detail.getStringExtra("phone"));
    }
}
