/*
 * Robolectric tests that drive a signed-in member's personal tab in the main activity and the
 * screens it opens. They check what those screens show from the test server's replies and which
 * requests they send. Every test starts with openPersonal, which stores the member login, builds
 * the main activity, selects the fourth tab and returns that fragment's view. A later click's
 * screen is taken from follow, and the tests check its type. List rows are found with row, which
 * first lays out the recycler view by hand and then searches its children by text. waitFor holds
 * each assertion back until the server's data has been bound.
 */
package cn.brilelix.partybuild.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.personal.activity.ArchivesActivity_;
import cn.brilelix.partybuild.ui.personal.activity.FavoriteActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyLogActivity_;
import cn.brilelix.partybuild.ui.personal.activity.MyMessageActivity_;
import cn.brilelix.partybuild.ui.personal.activity.OrganizationInfoActivity_;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.sort.activity.SortActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends AppTestBase {

    /**
     * Returns "personal" in place of the base class's default, the same value UserInfoTest and
     * AccountTest give; SettingTest keeps the default.
     */
    @Override
    protected String dataName() {
        return "personal";
    }

    /** Member's main screen, fourth tab "我的". */
    private View openPersonal() throws Exception {
        // The login is stored before the activity is built and set up on the next line, so the
        // screen starts with this member already stored.
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Index 3 is the fourth tab, and the fragment is then fetched by its tag "我的". Both the
        // index and the tag must match how the main activity adds its tabs, or the lookup returns
        // null and the next line throws.
        tabs.getTabAt(3).select();
        // The tab change is allowed to settle before the fragment manager is asked for the
        // fragment.
        idle();
        Fragment personal = main.getSupportFragmentManager().findFragmentByTag("我的");
        return personal.getView();
    }

    /**
     * Fails with a ClassCastException if the id belongs to a view that is not a TextView, and with
     * a NullPointerException if no view has that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above but scoped to a view, so it can read a fragment's views without going
     * through its activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The laid-out row whose view with the given id shows the text. */
    private static View row(Activity a, int id, String text) {
        // Only children that exist after this layout are searched. A row lying beyond the first
        // 1920 pixels is not created, so row returns null for it. When several rows match, the
        // first one wins.
        RecyclerView list = laidOut(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View v = child.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(Activity a) {
        RecyclerView list = a.findViewById(R.id.xrecycleview);
        // The list is measured and laid out at an exact 1080×1920 so that it creates its child
        // rows. Without this, getChildCount could be zero and row would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The personal page shows the stored user and the server's score and rank. */
    @Test
    public void personalPageShowsUserAndCounts() throws Exception {
        View page = openPersonal();
        // The test waits on the rank because it arrives with the server's reply. The name and
        // organisation come from the stored user, and the score is read once the rank is there.
        waitFor(() -> "3".equals(text(page, R.id.my_sort)));
        assertEquals("张明", text(page, R.id.name));
        assertEquals("示例街道第一党支部", text(page, R.id.organName));
        assertEquals("86", text(page, R.id.integrated_integral));
        // A finger on the rank opens the ranking, on the score the political examination.
        Views.layout((Activity) page.getContext());
        // The rank and the score open different screens. Each tap consumes the next started
        // intent, so the second assertion sees only what the score tap started.
        assertEquals(SortActivity_.class.getName(), startedByTap(page.findViewById(R.id.my_sort)));
        assertEquals(PoliticalExaminationActivity_.class.getName(), startedByTap(page.findViewById(R.id.integrated_integral)));
    }

    /** Touches the middle of the view as a finger would; the class of the activity that starts. */
    private static String startedByTap(View v) {
        // A DOWN and an UP 50 ms apart go through the root view, so the touch reaches whichever
        // view hit testing picks, not necessarily the target itself. For example, a view at (100,
        // 200) that is 300×80 is touched at (250, 240).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // getNextStartedActivity removes the intent from the queue. The result is null when
        // nothing started, so a tap that misses shows up as a failed equality check rather than an
        // exception.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Favourites list the server's page and open an item in the web view. */
    @Test
    public void favouritesListAndOpen() throws Exception {
        View page = openPersonal();
        page.findViewById(R.id.favorite).performClick();
        // The page view's context is the main activity hosting the fragment, and follow works from
        // that activity.
        Activity fav = follow((Activity) page.getContext());
        assertTrue(fav instanceof FavoriteActivity_);
        // The test waits on one title and then checks a second without waiting, because both rows
        // arrive in the same page of the reply.
        waitFor(() -> row(fav, R.id.txt_title, "学习党章") != null);
        assertTrue(row(fav, R.id.txt_title, "两学一做") != null);
        // The click goes to the row's content area, not the row itself. The same row also holds
        // the delete button that the last test uses.
        row(fav, R.id.txt_title, "学习党章").findViewById(R.id.contentLy).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        // The web screen receives its address under the extra key "_url".
        assertEquals("http://partybuild.example/info/1", web.getStringExtra("_url"));
    }

    /** My log lists the server's page; my messages list theirs and open one. */
    @Test
    public void logAndMessagesList() throws Exception {
        View page = openPersonal();
        page.findViewById(R.id.footprint).performClick();
        Activity log = follow((Activity) page.getContext());
        assertTrue(log instanceof MyLogActivity_);
        // Log and message rows show their text in R.id.title, whereas favourite rows use
        // R.id.txt_title.
        waitFor(() -> row(log, R.id.title, "在登录登录系统") != null);
        // The personal page stays reachable after the log screen opened, so the next entry is
        // clicked on the same view and followed from the same main activity.
        page.findViewById(R.id.msg).performClick();
        Activity msg = follow((Activity) page.getContext());
        assertTrue(msg instanceof MyMessageActivity_);
        waitFor(() -> row(msg, R.id.title, "支部会议通知") != null);
        // Here the whole message row takes the click, unlike favourites, which need the inner
        // content area.
        row(msg, R.id.title, "支部会议通知").performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://partybuild.example/msg/1", web.getStringExtra("_url"));
    }

    /** Organisation info shows the server's fields. */
    @Test
    public void organisationInfo() throws Exception {
        View page = openPersonal();
        page.findViewById(R.id.organizeInfo).performClick();
        Activity org = follow((Activity) page.getContext());
        assertTrue(org instanceof OrganizationInfoActivity_);
        // The test waits on the type line, which only appears once the organisation reply is
        // shown, before reading the other fields.
        waitFor(() -> "组织类型为党支部".equals(text(org, R.id.type)));
        assertEquals("示例街道第一党支部", text(org, R.id.name));
        assertEquals("总计党员5人，男党员3人，女党员2人。", text(org, R.id.countInfo));
        assertEquals("支部简介", text(org, R.id.summary));
    }

    /** Archives (from the page's party info entry) show the server's fields. */
    @Test
    public void archivesShowServerFields() throws Exception {
        View page = openPersonal();
        page.findViewById(R.id.toPartyInfo).performClick();
        Activity archives = follow((Activity) page.getContext());
        assertTrue(archives instanceof ArchivesActivity_);
        waitFor(() -> "山东济南".equals(text(archives, R.id.native_place)));
        assertEquals("张明", text(archives, R.id.name));
        assertEquals("男", text(archives, R.id.sex));
        assertEquals("是", text(archives, R.id.party_representative));
        // The userId digits are cut out of the first request's fields in their string form. If no
        // userId appears there, replaceAll leaves the whole string unchanged and the comparison
        // fails.
        assertEquals("2001", requestsTo("mobile/partyMember/getUserInfo").get(0).get("fields").toString().replaceAll(".*userId=(\\d+).*", "$1"));
    }

    /** Deleting a favourite asks the server and drops the row only after its success. */
    @Test
    public void favouriteDeletedAfterServerSuccess() throws Exception {
        View page = openPersonal();
        page.findViewById(R.id.favorite).performClick();
        Activity fav = follow((Activity) page.getContext());
        waitFor(() -> row(fav, R.id.txt_title, "学习党章") != null);
        // The row count is taken before the delete, so the check afterwards shows that exactly one
        // row went.
        int rows = laidOut(fav).getAdapter().getItemCount();
        row(fav, R.id.txt_title, "学习党章").findViewById(R.id.btnDelete).performClick();
        // The test waits for the success toast, because the row may be dropped only after the
        // server's success.
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The request sends the favourite's id as the string "1" under "id".
        assertEquals("1", ((java.util.Map<?, ?>) requestsTo("mobile/myCollection/delete").get(0).get("fields")).get("id"));
        assertEquals(rows - 1, laidOut(fav).getAdapter().getItemCount());
        // The other favourite must still be there, which shows that only the deleted row was
        // removed.
        assertTrue(row(fav, R.id.txt_title, "两学一做") != null);
    }
}
