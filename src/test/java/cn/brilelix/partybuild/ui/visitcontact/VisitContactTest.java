/*
 * Exercises the visit-contact screens against the mapvisit data. Each test opens
 * VisitContactActivity_ through openFromMenu as a logged-in member. From that screen the tests
 * branch into: the record list with local keyword and state filters, the contact list ordered by
 * pinyin, the paged service list with a new service form, and a new visit with place and picture.
 * The helper shown reads items straight from each XRecyclerView's adapter, so the assertions count
 * the adapter's list, not laid-out rows. Most tests first wait for the completion rate 60%, so the
 * base info is on screen before anything is clicked.
 */
package cn.brilelix.partybuild.ui.visitcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.visitcontact.activity.AddContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.AddServiceActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.ContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.RecordContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.ServiceListActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.activity.VisitRecordsActivity_;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VisitContactTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "mapvisit";
    }

    private <T> T openFromMenu(String title) throws Exception {
        storeLogin("member");
        // The activity class is looked up in ColumnsManger by menu title, not named directly, and
        // the title also goes in as the _title extra. The unchecked cast to T relies on the
        // variable the caller assigns to.
        Class<?> screen = ColumnsManger.getInstance().getClass(title, false);
        return (T) start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_title", title));
    }

    @Test
    public void yearTabsShowTheMembersVisitCounts() throws Exception {
        VisitContactActivity_ visit = openFromMenu("走访联系");
        TabLayout tabs = visit.findViewById(R.id.tabLayout);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Five year tabs are expected, the current year Y last and selected at index 4, so tab 0
        // must read Y-4.
        waitFor(() -> tabs.getTabCount() == 5 && tabs.getSelectedTabPosition() == 4);
        assertEquals(String.valueOf(year - 4), tabs.getTabAt(0).getText());
        waitFor(() -> "60%".equals(((TextView) visit.findViewById(R.id.finish_rate)).getText().toString()));
        assertEquals("党员张明", ((TextView) visit.findViewById(R.id.member)).getText().toString());
        // At least one base-info request must carry the current year, as text, in its fields.
        assertTrue(requestsTo("mobile/visit/getMobileVisitBaseInfo").stream()
                .anyMatch(r -> String.valueOf(year).equals(((java.util.Map<?, ?>) r.get("fields")).get("year"))));
    }

    private static List<?> shown(XrecycleviewActivity screen) {
        // This assumes the list view is an XRecyclerView holding a BaseAdapter. getList exposes
        // the adapter's list, so a filter's effect shows directly in its size.
        return ((BaseAdapter<?>) ((XRecyclerView) screen.findViewById(R.id.xrecycleview)).getAdapter()).getList();
    }

    @Test
    public void visitObjectsFilterLocallyAndOpenTheirRecords() throws Exception {
        VisitContactActivity_ visit = openFromMenu("走访联系");
        waitFor(() -> "60%".equals(((TextView) visit.findViewById(R.id.finish_rate)).getText().toString()));
        visit.findViewById(R.id.look_record).performClick();
        RecordContactActivity_ records = follow(visit);
        // Three visit objects arrive. The sizes below are asserted right after each click without
        // waiting, which only works because keyword and state filtering happen locally.
        waitFor(() -> shown(records).size() == 3);
        ((EditText) records.findViewById(R.id.keyword)).setText("示例路2");
        records.findViewById(R.id.search).performClick();
        // The keyword 示例路2 narrows the three objects to one.
        assertEquals(1, shown(records).size());
        records.findViewById(R.id.state).performClick();
        // The state filter is shown in a popup window, so its RadioGroup is taken from the
        // application's latest popup rather than from the activity.
        RadioGroup states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.state_root);
        states.check(R.id.unfinish);
        // The unfinished state leaves two objects; after switching to finished, the first object
        // listed is 王芳.
        assertEquals(2, shown(records).size());
        states.check(R.id.finish);
        assertEquals("王芳", ((Contactor) shown(records).get(0)).getVisitObjectName());
        // The item click is invoked on the activity directly with the first listed object, not by
        // tapping a row.
        records.onAdapterItemClickListen(shown(records).get(0));
        VisitRecordsActivity_ visits = follow(records);
        waitFor(() -> shown(visits).size() == 2);
        // The record page request must name partyVisitId 11, the object just clicked.
        assertEquals("11", ((Map<?, ?>) requestsTo("mobile/visit/getVisitRecordPage").get(0).get("fields")).get("partyVisitId"));
    }

    @Test
    public void aMemberWithNoVisitObjectsGetsEmptyLists() throws Exception {
        // this year the member has no visit objects: the server answers with data null
        serveFirst("none");
        VisitContactActivity_ visit = openFromMenu("走访联系");
        waitFor(() -> visit.findViewById(R.id.finish_rate) != null
                && "60%".equals(((TextView) visit.findViewById(R.id.finish_rate)).getText().toString()));
        visit.findViewById(R.id.add_record).performClick();
        ContactActivity_ contacts = follow(visit);
        // Both lists must show their empty-state view and hold no items when the served data is
        // null.
        waitFor(() -> contacts.findViewById(R.id.remind_no_data_root).getVisibility() == View.VISIBLE);
        assertEquals(0, shown(contacts).size());
        // Each click on the main screen starts a new activity, and follow(visit) returns the one
        // just started, so the second list is checked on its own.
        visit.findViewById(R.id.look_record).performClick();
        RecordContactActivity_ records = follow(visit);
        waitFor(() -> records.findViewById(R.id.remind_no_data_root).getVisibility() == View.VISIBLE);
        assertEquals(0, shown(records).size());
    }

    @Test
    public void serviceListPagesAndANewServiceRecordIsSent() throws Exception {
        VisitContactActivity_ visit = openFromMenu("走访联系");
        waitFor(() -> "60%".equals(((TextView) visit.findViewById(R.id.finish_rate)).getText().toString()));
        visit.findViewById(R.id.look_record2).performClick();
        ServiceListActivity_ services = follow(visit);
        waitFor(() -> shown(services).size() == 2);
        // onLoadMore is called directly. Two items become three, so the second page adds one item
        // and keeps the first two.
        services.onLoadMore();
        waitFor(() -> shown(services).size() == 3);

        visit.findViewById(R.id.add_service).performClick();
        AddServiceActivity_ add = follow(visit);
        // The form is submitted empty first. It must stop at the title check and send nothing.
        add.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请选择活动标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.action_name)).setText("社区义诊");
        ((EditText) add.findViewById(R.id.action_address)).setText("示例社区");
        ((EditText) add.findViewById(R.id.action_record)).setText("为居民义诊");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> requestsTo("mobile/visit/saveSbdsfw").size() == 1);
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/visit/saveSbdsfw").get(0).get("fields");
        assertEquals("社区义诊", fields.get("title"));
        // The test never types a module, so the form itself must supply SBDSFW alongside the typed
        // title.
        assertEquals("SBDSFW", fields.get("module"));
    }

    @Test
    public void aContactPickedByPinyinGetsAVisitWithPlaceAndPicture() throws Exception {
        // The location comes from a system property. It is cleared in the finally block so later
        // tests don't see this address, and the address field must show it before the form is
        // filled.
        System.setProperty("partybuild.location.address", "示例市示例路1号");
        try {
            VisitContactActivity_ visit = openFromMenu("走访联系");
            waitFor(() -> "60%".equals(((TextView) visit.findViewById(R.id.finish_rate)).getText().toString()));
            visit.findViewById(R.id.add_record).performClick();
            ContactActivity_ contacts = follow(visit);
            waitFor(() -> shown(contacts).size() == 3);
            // 孙 (sun), 王 (wang), 赵 (zhao)
            assertEquals("王芳", ((Contactor) shown(contacts).get(1)).getVisitObjectName());
            Views.clickText(contacts, "王芳");
            AddContactActivity_ add = follow(contacts);
            waitFor(() -> "示例市示例路1号".equals(((TextView) add.findViewById(R.id.address)).getText().toString()));
            ((RadioGroup) add.findViewById(R.id.subject)).check(R.id.civilization_propaganda);
            ((EditText) add.findViewById(R.id.question_detail)).setText("宣传文明创建");

            RecyclerView photos = add.findViewById(R.id.photo_recy);
            // photo_recy is measured and laid out by hand, giving it children; without this,
            // getChildAt(0) would be null and the click would fail.
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 600);
            photos.getChildAt(0).performClick();
            // Item 0 of the dialog starts a picker for result. Its intent is taken next so the
            // test can answer it itself.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
            File png = File.createTempFile("visit", ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // A few bytes are written so the temp file exists with content for the upload.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            ArrayList<PicItem> chosen = new ArrayList<>();
            chosen.add(new PicItem(png.getName(), png.getPath()));
            // The chosen pictures go back under mSelItems as a list of PicItem, each a file name
            // and path.
            shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("mSelItems", chosen));

            add.findViewById(R.id.submit).performClick();
            waitFor(() -> requestsTo("mobile/visit/updateMobileVisitRecord").size() == 1);
            // One picture must give exactly one upload request next to the single visit update.
            assertEquals(1, requestsTo("mobile/fileUpload/uploadFile").size());
            Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/visit/updateMobileVisitRecord").get(0).get("fields");
            // The update goes to object 11, the id the record list used for 王芳, and carries the
            // address set through the property.
            assertEquals("11", fields.get("partyVisitId"));
            assertEquals("示例市示例路1号", fields.get("visitAddress"));
        } finally {
            System.clearProperty("partybuild.location.address");
        }
    }
}
