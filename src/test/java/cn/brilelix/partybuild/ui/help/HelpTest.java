/*
 * Covers the 结对帮扶 screens for a member: the statistics screen with its year tabs, the record list
 * with name and state filters leading to an edit form, and picking a help object to file a new
 * record. Every test starts from openHelp, which opens the statistics screen the way a menu does
 * and waits for its rate. Each test then follows clicks from screen to screen with follow. shown
 * reads the rows from the adapter's backing list.
 */
package cn.brilelix.partybuild.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.help.activity.AddHelpActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelpActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelpRecordsActivity_;
import cn.brilelix.partybuild.ui.help.activity.HelporActivity_;
import cn.brilelix.partybuild.ui.help.activity.RecordHelpActivity_;
import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HelpTest extends AppTestBase {

    @Override
    protected String dataName() {
        // "mapvisit" is the same data-set name that InstructorTest returns.
        return "mapvisit";
    }

    private static List<?> shown(XrecycleviewActivity screen) {
        // The rows are read from the adapter's list rather than from views, so the counts reflect
        // filtering even for rows not laid out; the casts require the adapter to be a BaseAdapter
        // that is already set.
        return ((BaseAdapter<?>) ((XRecyclerView) screen.findViewById(R.id.xrecycleview)).getAdapter()).getList();
    }

    private HelpActivity_ openHelp() throws Exception {
        storeLogin("member");
        // The screen class is looked up in ColumnsManger by the menu title and started with that
        // title as the "_title" extra, which is the same pair HomeTest sees a home menu tap
        // produce.
        Class<?> screen = ColumnsManger.getInstance().getClass("结对帮扶", false);
        HelpActivity_ help = (HelpActivity_) start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_title", "结对帮扶"));
        // The test waits for the completion rate to read 50%, so the statistics have loaded before
        // any test clicks.
        waitFor(() -> "50%".equals(((TextView) help.findViewById(R.id.finish_rate)).getText().toString()));
        return help;
    }

    @Test
    public void yearTabsShowTheHelpStatistics() throws Exception {
        HelpActivity_ help = openHelp();
        TabLayout tabs = help.findViewById(R.id.tabLayout);
        // The screen shows five year tabs with the last one, at position 4, selected.
        assertEquals(5, tabs.getTabCount());
        assertEquals(4, tabs.getSelectedTabPosition());
    }

    @Test
    public void helpRecordsFilterByNameAndStateAndARecordOpensForEditing() throws Exception {
        HelpActivity_ help = openHelp();
        help.findViewById(R.id.look_record).performClick();
        RecordHelpActivity_ objects = follow(help);
        // Two help objects are listed before filtering; typing 李 and pressing search must leave
        // one.
        waitFor(() -> shown(objects).size() == 2);
        ((EditText) objects.findViewById(R.id.keyword)).setText("李");
        objects.findViewById(R.id.search).performClick();
        assertEquals(1, shown(objects).size());
        objects.findViewById(R.id.state).performClick();
        // The state filter opens a popup window, and its RadioGroup is reached through the
        // application's latest popup; checking finish filters the list with no further click,
        // leaving 钱进 first.
        RadioGroup states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.state_root);
        states.check(R.id.finish);
        assertEquals("钱进", ((Helpor) shown(objects).get(0)).getHelpObjectName());
        Views.clickText(objects, "钱进");
        HelpRecordsActivity_ records = follow(objects);
        waitFor(() -> shown(records).size() == 1);
        // The item click handler is called directly with the first record object, so the row never
        // has to be laid out or tapped.
        records.onAdapterItemClickListen(shown(records).get(0));
        AddHelpActivity_ edit = follow(records);
        // The question detail is awaited first, so the address and the finished radio button are
        // read from a form that has been filled.
        waitFor(() -> "送去慰问品".equals(((TextView) edit.findViewById(R.id.question_detail)).getText().toString()));
        assertEquals("示例路5号", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.has_finish)).isChecked());
    }

    @Test
    public void aPickedHelpObjectGetsANewRecord() throws Exception {
        HelpActivity_ help = openHelp();
        help.findViewById(R.id.add_record).performClick();
        HelporActivity_ objects = follow(help);
        // The list view and its adapter may not exist yet, so each is null-checked before the
        // count of two help objects is read.
        waitFor(() -> objects.findViewById(R.id.xrecycleview) != null
                && ((XRecyclerView) objects.findViewById(R.id.xrecycleview)).getAdapter() != null
                && ((XRecyclerView) objects.findViewById(R.id.xrecycleview)).getAdapter().getItemCount() == 2);
        Views.clickText(objects, "钱进");
        AddHelpActivity_ add = follow(objects);
        // the picture grid's add tile, given no picture of its own, shows the built-in one
        Views.layout(add);
        // The adapter's defResId field is read by reflection as a long and narrowed to int for the
        // resource-name lookup.
        long addIcon = ReflectionHelpers.getField(((RecyclerView) add.findViewById(R.id.photo_recy)).getAdapter(), "defResId");
        assertEquals("pic_add", add.getResources().getResourceEntryName((int) addIcon));
        add.findViewById(R.id.submit).performClick();
        // The first submit, with the form still empty, stops on a toast asking for the location;
        // idle runs before the toast is read.
        idle();
        assertEquals("请填写帮扶地点！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.address)).setText("示例路5号");
        ((TextView) add.findViewById(R.id.question_detail)).setText("上门走访");
        add.findViewById(R.id.submit).performClick();
        // Once address and detail are filled, one updateHelpRecord request goes out, carrying the
        // picked object's partyHelpId 31 and the detail text as helpStep.
        waitFor(() -> requestsTo("mobile/help/updateHelpRecord").size() == 1);
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/help/updateHelpRecord").get(0).get("fields");
        assertEquals("31", fields.get("partyHelpId"));
        assertEquals("上门走访", fields.get("helpStep"));
    }
}
