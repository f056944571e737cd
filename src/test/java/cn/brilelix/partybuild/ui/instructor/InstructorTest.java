/*
 * Covers the 党建指导员 screens for a member. The tests check the year tabs with their completion rate
 * and a company list ordered and filtered by pinyin. They also check a guidance form that must be
 * filled before it sends mobile/partyGuide/save, and a record list that leads through record
 * details to a web page. Both tests start from openInstructor, which opens the screen the way a
 * menu does. shown reads the rows from each screen's adapter list.
 */
package cn.brilelix.partybuild.ui.instructor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.activity.InstrCompanyActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorAddActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorRecordActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorRecordInfoActivity_;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InstructorTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "mapvisit";
    }

    private static List<?> shown(android.app.Activity screen) {
        XRecyclerView list = screen.findViewById(R.id.xrecycleview);
        // A screen whose adapter is not yet set counts as empty, so the waitFor conditions can
        // poll it before loading finishes.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseAdapter<?>) list.getAdapter()).getList();
    }

    private InstructorActivity_ openInstructor() throws Exception {
        storeLogin("member");
        Class<?> screen = ColumnsManger.getInstance().getClass("党建指导员", false);
        InstructorActivity_ instructor = (InstructorActivity_) start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_title", "党建指导员"));
        // The rate view is null-checked before its text is read, and the test waits until the rate
        // reads 20%.
        waitFor(() -> instructor.findViewById(R.id.finish_rate) != null
                && "20%".equals(((TextView) instructor.findViewById(R.id.finish_rate)).getText().toString()));
        return instructor;
    }

    @Test
    public void yearTabsShowGuidanceCountsAndCompaniesSortByPinyin() throws Exception {
        InstructorActivity_ instructor = openInstructor();
        TabLayout tabs = instructor.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        instructor.findViewById(R.id.add_record).performClick();
        InstrCompanyActivity_ companies = follow(instructor);
        // Three companies are awaited before their order and the filter are checked.
        waitFor(() -> shown(companies).size() == 3);
        // 安达 (an), 博远 (bo), 中和 (zhong)
        assertEquals("安达物流", ((InstrCompany) shown(companies).get(0)).getAccreditEnterpriseName());
        assertEquals("中和科技", ((InstrCompany) shown(companies).get(2)).getAccreditEnterpriseName());
        ((EditText) companies.findViewById(R.id.filter_edit)).setText("bo");
        assertEquals(1, shown(companies).size());
        Views.clickText(companies, "博远建材");
        InstructorAddActivity_ add = follow(companies);
        assertEquals("博远建材", ((TextView) add.findViewById(R.id.name)).getText().toString());
        // Submitting without a detail shows the toast; the detail and the subject are filled in
        // afterwards.
        add.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请填写指导详情！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.question_detail)).setText("指导组织生活");
        ((EditText) add.findViewById(R.id.subject)).setText("三会一课");
        add.findViewById(R.id.submit).performClick();
        waitFor(() -> requestsTo("mobile/partyGuide/save").size() == 1);
        java.util.Map<?, ?> fields = (java.util.Map<?, ?>) requestsTo("mobile/partyGuide/save").get(0).get("fields");
        // guideObjectId is the picked company's id, 43 in this data, and guideTitle carries the
        // subject field.
        assertEquals("43", fields.get("guideObjectId"));
        assertEquals("三会一课", fields.get("guideTitle"));
    }

    @Test
    public void guidanceRecordsListAndOpen() throws Exception {
        InstructorActivity_ instructor = openInstructor();
        instructor.findViewById(R.id.look_record).performClick();
        InstructorRecordActivity_ records = follow(instructor);
        waitFor(() -> shown(records).size() == 1);
        // Item clicks go through onAdapterItemClickListen with the list object, so no row has to
        // be laid out.
        records.onAdapterItemClickListen(shown(records).get(0));
        InstructorRecordInfoActivity_ info = follow(records);
        waitFor(() -> shown(info).size() == 1);
        info.onAdapterItemClickListen(shown(info).get(0));
        WebViewActivity_ web = follow(info);
        // The detail page URL carries the record's id as its query parameter.
        assertEquals("http://app.example/mobile/partyGuide/partyGuideDetail?id=401", web.getIntent().getStringExtra("_url"));
    }
}
