package cn.brilelix.partybuild.ui.organlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

public class OrganLifeTest extends HomeMenuTestBase {

    /** J16: types with counts, a type's meetings page by page, a meeting's receivers. */
    @Test
    public void memberSeesTypesMeetingsAndReceivers() throws Exception {
        OrganLifeActivity_ life = openFromHome("member", "组织生活");
        TabLayout tabs = life.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        waitFor(() -> findText(layout(life), "党小组会议") != null);
        assertNotNull(findText(layout(life), "3"));
        assertTrue(requestsTo("mobile/organLife/getCountGroupByType").stream()
                .anyMatch(r -> "WaitJoin".equals(((Map<?, ?>) r.get("fields")).get("queryType"))));

        clickText(life, "主题党日");
        OrganLifePageActivity_ page = follow(life);
        waitFor(() -> findText(layout(page), "学习党章") != null);
        page.onLoadMore();
        waitFor(() -> findText(layout(page), "民主评议") != null);
        Map<?, ?> sent = sent("mobile/organLife/getOrganLifePage", 1);
        assertEquals("DYHDR", sent.get("module"));
        assertEquals("ZTDR", sent.get("type"));
        assertEquals("1", String.valueOf(sent.get("pageIndex")));

        clickText(page, "学习党章");
        WebViewActivity_ web = follow(page);
        WebviewFragment fragment = web.getWebviewFragment();
        fragment.new JavaScriptObject().getParams("11", "Signed");
        OrganLifeReceiversActivity_ receivers = follow(web);
        waitFor(() -> findText(layout(receivers), "张三") != null);
        assertNotNull(findText(layout(receivers), "已参会人员"));
        assertEquals("11", sent("mobile/organLife/getReceiversPage", 0).get("caseId"));
    }
}
