/*
 * Drives the admin's volunteer-service screens under Robolectric and checks what each screen sends
 * to the test server. Screens open the way the admin home opens them, through ColumnsManger's
 * class lookup. Later screens are reached by clicking visible text and following the activity that
 * was started. Assertions read the request log from requestsTo, whose entries carry the posted
 * values under "fields". The popup helpers are package-level statics so the other admin tests can
 * reuse them.
 */
package cn.brilelix.partybuild.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.admin.activity.volun.SysVolunServActivity_;
import cn.brilelix.partybuild.admin.activity.volun.VolunerActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


public class AdminVolunteerTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** Opens an admin home entry as SysHomeFragment does (ColumnsManger with isSys, "_title"). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromAdminHome(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnsManger.getInstance().getClass(title, true));
        // The unchecked cast holds only if the caller's declared type matches the class
        // ColumnsManger returns; otherwise the ClassCastException shows up at the caller's
        // assignment.
        return (T) start(intent.putExtra("_title", title));
    }

    static View popupContent() {
        // This has no popup until something has opened one, which is why the waits below check for
        // a non-null popup first.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** Service home groups; a volunteer pending review is approved through the popup. */
    @Test
    public void pendingVolunteerIsApproved() throws Exception {
        storeLogin("admin");
        SysVolunServActivity_ home = openFromAdminHome("志愿服务");
        // The service home loads asynchronously, so its fragment is inspected only after the entry
        // text has appeared.
        waitFor(() -> Views.findText(home, "待审核志愿者") != null);
        Object fragment = home.getSupportFragmentManager().getFragments().get(0);
        // The first fragment's private list is read by reflection; the edu data gives it three
        // groups.
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(fragment, "mVoluntaryServiceContainers")).size());
        assertNotNull(home.findViewById(R.id.viewPager));
        assertNotNull(Views.findText(home, "收到的微心愿"));
        Views.clickText(home, "待审核志愿者");
        VolunerActivity_ voluners = follow(home);
        waitFor(() -> Views.findText(voluners, "陈志愿") != null);
        // The name's direct parent is taken as the row, so operate is looked up inside that row
        // and not in some other one.
        View row = (View) Views.findText(voluners, "陈志愿").getParent();
        row.findViewById(R.id.operate).performClick();
        // pass sends isApprove 1, as asserted below, for the volunteer with id 31.
        popupContent().findViewById(R.id.pass).performClick();
        waitFor(() -> requestsTo("mobile/volunteer/approveMobileVol").size() == 1);
        Map<String, Object> sent = requestsTo("mobile/volunteer/approveMobileVol").get(0);
        // String.valueOf compares the value as text, whatever type the fields map holds it as.
        assertEquals("31", String.valueOf(((Map<?, ?>) sent.get("fields")).get("volId")));
        assertEquals("1", String.valueOf(((Map<?, ?>) sent.get("fields")).get("isApprove")));
    }

    /** All volunteers: the name filter reaches the server as its Base64 ("+" and line break kept); a row opens the volunteer's details. */
    @Test
    public void allVolunteersFilterByEncodedName() throws Exception {
        storeLogin("admin");
        VolunerActivity_ voluners = openFromAdminHomeEntry("待审核志愿者");
        ((android.support.design.widget.TabLayout) voluners.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        EditText name = null;
        View all = null;
        for (android.support.v4.app.Fragment f : voluners.getSupportFragmentManager().getFragments()) {
            // The fragment is identified by having an EditText with the name id rather than by its
            // position, and typing and searching happen inside that fragment.
            if (f.getView() != null && f.getView().findViewById(R.id.name) instanceof EditText) {
                all = f.getView();
                name = f.getView().findViewById(R.id.name);
                name.setText("柏少华");
                f.getView().findViewById(R.id.search).performClick();
            }
        }
        assertNotNull(name);
        // Page requests sent without a name filter have no volName key, so both the wait and the
        // lookup filter for it.
        waitFor(() -> requestsTo("mobile/volunteer/getVolunteerPage").stream()
                .anyMatch(r -> ((Map<?, ?>) r.get("fields")).containsKey("volName")));
        Map<String, Object> sent = requestsTo("mobile/volunteer/getVolunteerPage").stream()
                .filter(r -> ((Map<?, ?>) r.get("fields")).containsKey("volName")).findFirst().get();
        // Base64.DEFAULT ends in a line break and may contain '+', so the expected value is built
        // with the same flag instead of being written out.
        assertEquals(Base64.encodeToString("柏少华".getBytes(), Base64.DEFAULT),
                String.valueOf(((Map<?, ?>) sent.get("fields")).get("volName")));

        View allList = all;
        // The name must show inside the all-volunteers fragment itself; a match elsewhere in the
        // activity would not be the row this test clicks.
        waitFor(() -> Views.findText(voluners, "陈志愿") != null && Views.findText(allList, "陈志愿") != null);
        View row = Views.findText(allList, "陈志愿");
        // Climbs to the nearest ancestor that has a click listener, which is the clickable row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity info = follow(voluners);
        waitFor(() -> "汉族".equals(((android.widget.TextView) info.findViewById(R.id.nation)).getText().toString()));
        // The detail request carries volId 31, which ties the opened page to the clicked row.
        assertEquals("31", String.valueOf(((Map<?, ?>) requestsTo("mobile/volunteer/getVolunteerInfo").get(0).get("fields")).get("volId")));
    }

    /**
     * Opens the service home, waits for the entry text, clicks it and returns the started
     * activity, cast to the caller's type.
     */
    private VolunerActivity_ openFromAdminHomeEntry(String entry) {
        SysVolunServActivity_ home = openFromAdminHome("志愿服务");
        waitFor(() -> Views.findText(home, entry) != null);
        Views.clickText(home, entry);
        return follow(home);
    }

    /** Admin micro actions: each of the three filter pop-ups lists the server's codes and reloads by the one picked. */
    @Test
    public void microActionFiltersReloadWithPickedCodes() throws Exception {
        storeLogin("admin");
        SysVolunServActivity_ home = openFromAdminHome("志愿服务");
        waitFor(() -> Views.findText(home, "发起志愿活动") != null);
        Views.clickText(home, "发起志愿活动");
        Activity actions = follow(home);
        // The first page load is counted, so each of the three picks below adds exactly one more
        // request, for four in all.
        waitFor(() -> requestsTo("mobile/volActivity/getVolActivityPage").size() == 1);
        // filters and picks are paired by index: each filter view is clicked, the option with the
        // matching text is chosen, and the view must then show that text.
        int[] filters = {R.id.type, R.id.rec_state, R.id.act_state};
        String[] picks = {"敬老助残", "招募中", "进行中"};
        for (int i = 0; i < 3; i++) {
            actions.findViewById(filters[i]).performClick();
            final int n = i;
            // The popup content is laid out inside the wait so its list rows are bound before
            // findText searches them.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && layoutPopup() && Views.findText(popupContent(), picks[n]) != null);
            View option = Views.findText(popupContent(), picks[i]);
            while (!option.hasOnClickListeners()) {
                option = (View) option.getParent();
            }
            option.performClick();
            assertEquals(picks[i], ((android.widget.TextView) actions.findViewById(filters[i])).getText().toString());
        }
        waitFor(() -> requestsTo("mobile/volActivity/getVolActivityPage").size() == 4);
        // The fourth request (index 3) carries all three codes together, so each pick keeps the
        // earlier ones; the shown words arrive as codes such as JLZC.
        Map<?, ?> last = (Map<?, ?>) requestsTo("mobile/volActivity/getVolActivityPage").get(3).get("fields");
        assertEquals("JLZC", last.get("serviceType1"));
        assertEquals("recruiting", last.get("recStatus"));
        assertEquals("going", last.get("actiStatus"));
    }

    /**
     * Measures the popup content at full width with its height capped at 1920 and lays it out at
     * its measured height; it always returns true so it can sit in an && chain inside waitFor.
     */
    static boolean layoutPopup() {
        View content = popupContent();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        return true;
    }
}
