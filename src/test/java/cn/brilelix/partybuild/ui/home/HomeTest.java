/*
 * Tests MainActivity_'s tabs, the member and admin home pages, the admin's column editor and the
 * more-articles list, all against the "home" data. The static helpers here are also called from
 * HomeRefusedTest and QrCodeTest: main, shown, row, layout, text and adminHome. row lays a list
 * out at a fixed 1080×1920 size, so view holders exist for the positions being read. Screens
 * opened by a tap are reached with follow or through the application's next started intent.
 */
package cn.brilelix.partybuild.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment;
import cn.brilelix.partybuild.ui.home.activity.ColumnActivity_;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.personal.fragment.PersonalFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "home";
    }

    @org.junit.Before
    public void clearColumns() {
        // the column lists are static: each test starts from the index alone
        Article.selectedArticleListSys.clear();
        Article.unselectedArticleListSys.clear();
    }

    /**
     * Reads the text of a TextView inside a row by its id; the cast fails if the id names another
     * view type.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The admin's home with the index loaded. */
    static XRecyclerView adminHome(MainActivity_ main) {
        // Three rows are expected: the column grid, the picture slider and one column section; the
        // null check covers the moment before the adapter is set.
        XRecyclerView list = shown(main).getView().findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    static void layout(View view) {
        // Exact measure specs and a layout pass give a RecyclerView the size it needs to create
        // view holders; without them findViewHolderForAdapterPosition finds nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The row of a list at the adapter position (past an XRecyclerView's refresh header), laid out. */
    static View row(RecyclerView list, int position) {
        // For example, row(list, 2) on an XRecyclerView asks for holder position 3, because slot 0
        // is the refresh header.
        int at = position + (list instanceof XRecyclerView ? 1 : 0);
        // The list is laid out once so scrollToPosition has sizes to work with, and again so the
        // scrolled-to holder is bound; if no holder exists, reading itemView throws
        // NullPointerException.
        layout(list);
        list.scrollToPosition(at);
        layout(list);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    static MainActivity_ main() {
        // setup drives the activity through create, start, resume and visible before idle runs.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        return main;
    }

    static Fragment shown(MainActivity_ main) {
        // The page of the current tab is the fragment in main_content.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The member's tabs show home, tools and personal; the admin's home and admin centre. */
    @Test
    public void mainScreenTabsShowTheirPages() throws Exception {
        storeLogin("member");
        MainActivity_ main = main();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tabs);
        assertTrue(shown(main) instanceof HomeFragment);
        // For a member, tabs 0, 2 and 3 show home, tools and personal; tab 1 is not selected in
        // this test.
        tabs.getTabAt(2).select();
        idle();
        assertTrue(shown(main) instanceof ToolFragment);
        tabs.getTabAt(3).select();
        idle();
        assertTrue(shown(main) instanceof PersonalFragment);
        tabs.getTabAt(0).select();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The member's home lists the index's pictures, notices and menu groups; a menu opens its screen. */
    @Test
    public void memberHomeShowsIndexAndMenuOpensScreen() throws Exception {
        storeLogin("member");
        MainActivity_ main = main();
        HomeFragment home = (HomeFragment) shown(main);
        XRecyclerView list = home.getView().findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Row 1 holds the notice text and row 2 holds the menu groups.
        TextView notice = row(list, 1).findViewById(R.id.textview);
        assertEquals("关于开展主题党日活动的通知", notice.getText().toString());
        notice.performClick();
        // The intent is taken from the application's shadow, and its "_url" extra must be the
        // notice's page.
        Intent article = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("http://partyapp.example/upload/notice/1.html", article.getStringExtra("_url"));
        RecyclerView groups = row(list, 2).findViewById(R.id.recycleview);
        assertEquals(2, groups.getAdapter().getItemCount());
        android.widget.TextView groupTitle = row(groups, 0).findViewById(R.id.title);
        assertEquals("党建工作", groupTitle.getText().toString());
        // Each group pages its menus with a ViewPager, and every page holds its own RecyclerView;
        // child 0 of the pager is the first page, whose first item is 组织生活.
        android.support.v4.view.ViewPager pager = row(groups, 0).findViewById(R.id.viewPager);
        RecyclerView page = pager.getChildAt(0).findViewById(R.id.recycleview);
        View first = row(page, 0);
        assertEquals("组织生活", ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString());
        first.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        // The started class is whatever ColumnsManger maps 组织生活 to, so the test checks the mapping
        // rather than a fixed screen.
        assertEquals(cn.brilelix.partybuild.ui.pub.data.ColumnsManger.getInstance().getClass("组织生活", false).getName(),
                next.getComponent().getClassName());
        assertEquals("组织生活", next.getStringExtra("_title"));
    }

    /** The admin's home shows the checked columns and "全部", the pictures and the column articles. */
    @Test
    public void adminHomeShowsColumnsPicturesAndArticles() throws Exception {
        storeLogin("admin");
        MainActivity_ main = main();
        assertTrue(shown(main) instanceof SysHomeFragment);
        XRecyclerView list = adminHome(main);
        RecyclerView grid = row(list, 0).findViewById(R.id.recy);
        // The grid holds three checked columns plus a trailing 全部 entry: four items, with 全部 at
        // position 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("组织生活", text(row(grid, 0), R.id.name));
        assertEquals("全部", text(row(grid, 3), R.id.name));
        // Row 1 must be a SliderLayout itself, not a view that wraps one.
        assertTrue(row(list, 1) instanceof com.daimajia.slider.library.SliderLayout);
        View column = row(list, 2);
        assertEquals("通知公告", text(column, R.id.title));
        RecyclerView articles = column.findViewById(R.id.recy);
        assertEquals("关于缴纳党费的通知", text(row(articles, 1), R.id.title));
        assertEquals("2024-01-01", text(row(articles, 1), R.id.date));
    }

    /** "全部" opens the column editor; in edit mode a tap moves an unselected column up and stores it. */
    @Test
    public void columnEditorMovesColumnAndStoresIt() throws Exception {
        storeLogin("admin");
        MainActivity_ main = main();
        RecyclerView grid = row(adminHome(main), 0).findViewById(R.id.recy);
        // Tapping 全部 at grid position 3 opens ColumnActivity_.
        row(grid, 3).performClick();
        ColumnActivity_ editor = follow(main);
        RecyclerView selected = editor.findViewById(R.id.main_column);
        RecyclerView work = editor.findViewById(R.id.work_column);
        // Three columns are selected and 微党课 is the first column not yet picked.
        assertEquals(3, selected.getAdapter().getItemCount());
        assertEquals("微党课", text(row(work, 0), R.id.name));
        TextView edit = editor.findViewById(R.id.edit);
        // Edit mode changes the button text to 完成, and taps only move columns while this mode is
        // on.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // The tap moves 微党课 from the unpicked list to the selected one: 3 + 1 = 4 selected and 1 −
        // 1 = 0 left.
        row(work, 0).performClick();
        assertEquals(4, selected.getAdapter().getItemCount());
        assertEquals(0, work.getAdapter().getItemCount());
        java.util.Map<String, Object> query = new java.util.HashMap<>();
        query.put("title", "微党课");
        query.put("loginType", 2);
        // The query by title and loginType 2 reads the stored column back, so isChecked being true
        // shows the move was saved, not only shown in the adapters.
        assertTrue(new cn.brilelix.partybuild.ui.pub.data.server.ArticleServer().queryArticlesFromRealm(query).get(0).isChecked());
    }

    /** A column's "more" lists its articles page by page; an article opens in the web view. */
    @Test
    public void moreArticlesListsPagesAndOpensArticle() throws Exception {
        storeLogin("admin");
        MainActivity_ main = main();
        row(adminHome(main), 2).findViewById(R.id.more).performClick();
        MoreArticlesActivity_ more = follow(main);
        XRecyclerView list = more.findViewById(R.id.xrecycleview);
        // The first page lists three articles; the first onLoadMore adds the fourth.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("关于召开党员大会的通知", text(row(list, 2), R.id.title));
        more.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The second getInfoList request, at list index 1, carries pageIndex "1".
        assertEquals("1", ((java.util.Map<?, ?>) requestsTo("mobile/frontIndex/getInfoList").get(1).get("fields")).get("pageIndex"));
        // A further onLoadMore sends no request, so getInfoList is still called only twice.
        more.onLoadMore();
        idle();
        assertEquals(2, requestsTo("mobile/frontIndex/getInfoList").size());
        // List position 3 is the article that arrived with the second page.
        row(list, 3).performClick();
        WebViewActivity_ web = follow(more);
        assertEquals("http://partyapp.example/upload/notice/4.html", web.getIntent().getStringExtra("_url"));
        // The title bar shows the column name 通知公告, and the X5WebView holds the article URL.
        assertEquals("通知公告", ((TextView) web.findViewById(R.id.barTitle)).getText().toString());
        cn.brilelix.partybuild.libs.tbswebview.X5WebView page = web.findViewById(R.id.mWebView);
        assertEquals("http://partyapp.example/upload/notice/4.html", page.getUrl());
    }

    @Test
    public void columnEditorKeepsAtLeastOneColumn() throws Exception {
        storeLogin("admin");
        MainActivity_ main = main();
        RecyclerView grid = row(adminHome(main), 0).findViewById(R.id.recy);
        row(grid, 3).performClick();
        ColumnActivity_ editor = follow(main);
        RecyclerView selected = editor.findViewById(R.id.main_column);
        // In edit mode, tapping a selected column removes it; two taps take the three columns down
        // to one.
        editor.findViewById(R.id.edit).performClick();
        row(selected, 0).performClick();
        row(selected, 0).performClick();
        assertEquals(1, selected.getAdapter().getItemCount());
        // Tapping the last column shows the toast 至少选择一个 and leaves the count at one.
        row(selected, 0).performClick();
        idle();
        assertEquals("至少选择一个", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, selected.getAdapter().getItemCount());
    }
}
