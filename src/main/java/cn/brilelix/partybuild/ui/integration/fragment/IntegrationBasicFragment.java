/*
 * Shows the basic-points screen: a monthly table in a RecyclerView that can be collapsed to its
 * first four rows or expanded to all of them, plus a line chart with one series over twelve month
 * labels. setViews runs once the views are bound, builds the header row, hides the pioneer and
 * comprehensive labels, sets up the adapter and then asks loadData for rows. loadData fills
 * mIntegrations, copies up to four rows into mShowIntegrations (the list handed to the adapter),
 * pushes chart data and ends with refreshView. shrink later rebuilds mShowIntegrations from
 * mIntegrations. All rows are built in code, and the chart points are random.
 */
package cn.brilelix.partybuild.ui.integration.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.integration.adapter.IntegrationAdapter;
import cn.brilelix.partybuild.ui.integration.data.Integration;
import cn.brilelix.partybuild.view.IntegrationChartView;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 基本积分
 *
 */
@EFragment(R.layout.fragment_integration)
public class IntegrationBasicFragment extends BaseFragment {

    @ViewById
    RecyclerView recy;
    @ViewById
    TextView shrink;
    @ViewById(R.id.chartview)
    IntegrationChartView mIntegrationChartView;
    @ViewById(R.id.pioneer_label)
    TextView pioneerLabel;
    @ViewById(R.id.comprehensive_label)
    TextView comprehensiveLabel;
    @ViewById(R.id.top_remind)
    TextView topRemind;
    @ViewById(R.id.top_remind_container)
    LinearLayout topRemindContainer;

    /**
     * Every table row, header first; only loadData fills it, while shrink and refreshView read it.
     */
    List<Integration> mIntegrations = new ArrayList<>();
    /**
     * Rows on screen; it is only cleared and refilled in place, then the adapter is notified, and
     * it is never reassigned.
     */
    List<Integration> mShowIntegrations = new ArrayList<>();
    IntegrationAdapter mIntegrationAdapter;
    /**
     * Column titles row; loadData puts it at index 0, so setViews must build it before calling
     * loadData.
     */
    Integration mHeader;

    private List<String> xValue = new ArrayList<>();
    private List<Integer> yValue = new ArrayList<>();
    /**
     * Chart points keyed by the same month labels as xValue, for example "3月".
     */
    private Map<String, Integer> value = new HashMap<>();

    @AfterViews
    void setViews() {
        topRemind.setText("完成基本任务可获得基本积分");
        mHeader = new Integration("月份", "应完成任务(个)", "已完成任务(个)", "获得积分");
        // setRecy has to run before loadData, because refreshView calls notifyDataSetChanged on
        // the adapter that setRecy creates.
        setLabel();
        setRecy();
        loadData();
    }

    private void setLabel() {
        showView(pioneerLabel, View.GONE);
        showView(comprehensiveLabel, View.GONE);
    }

    private void setRecy() {
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setSpace(2)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        recy.addItemDecoration(itemDecoration);
        // Built over mShowIntegrations; this fragment only mutates that same list and then
        // notifies the adapter.
        mIntegrationAdapter = new IntegrationAdapter(getActivity(), mShowIntegrations);
        mIntegrationAdapter.setOtherRowLastColumnColor(R.color.colorBlue);
        mIntegrationAdapter.setOneRowLastColumnColor(R.color.colorRed);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(mIntegrationAdapter);
    }

    /**
     * Hides the reminder bar; nothing in this class shows it again.
     */
    @Click(R.id.del_top_remind)
    public void delTopRemind() {
        showView(topRemindContainer, View.GONE);
    }

    @UiThread
    void loadData() {
        // Runs on the UI thread, where the adapter reads these lists.
        if (getActivity() == null) {
            // The fragment is detached, so lists and chart are left as they were, since the
            // ContextCompat.getColor call below needs the activity.
            return;
        }
        mIntegrations.clear();
        mIntegrations.add(mHeader);
        mIntegrations.add(new Integration("总计", "60", "20", "48"));
        mIntegrations.add(new Integration("12月", "60", "20", "48"));
        mIntegrations.add(new Integration("11月", "60", "20", "48"));
        mIntegrations.add(new Integration("10月", "60", "20", "48"));
        mIntegrations.add(new Integration("9月", "60", "20", "48"));
        mIntegrations.add(new Integration("8月", "60", "20", "48"));
        mIntegrations.add(new Integration("7月", "60", "20", "48"));
        mIntegrations.add(new Integration("6月", "56", "16", "44"));
        mIntegrations.add(new Integration("5月", "54", "14", "42"));
        mIntegrations.add(new Integration("4月", "60", "20", "48"));
        mIntegrations.add(new Integration("3月", "56", "16", "44"));
        mIntegrations.add(new Integration("2月", "54", "14", "42"));
        mIntegrations.add(new Integration("1月", "54", "14", "42"));
        mShowIntegrations.clear();
        // Collapsed view takes the first four rows, header included: header, 总计, 12月 and 11月. The
        // loop still walks all 14 rows but adds nothing after the fourth.
        for (Integration integration : mIntegrations) {
            if (mShowIntegrations.size() < 4) {
                mShowIntegrations.add(integration);
            }
        }

        xValue.clear();
        // Twelve x labels, "1月" to "12月". Because i + 1 is added as an int before the string join,
        // i = 0 gives "1月", not "01月".
        for (int i = 0; i < 12; i++) {
            xValue.add(i + 1 + "月");
        }

        yValue.clear();
        // Y ticks 0, 20, 40, 60.
        for (int i = 0; i < 4; i++) {
            yValue.add(i * 20);
        }

        value.clear();
        List<IntegrationChartView.Note> notes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Only months 1 to 8 get a point. Math.random() lies in [0, 1), so each value is 20 to
            // 59 after the int cast; for example, 0.5 gives 20 + 20 = 40.
            value.put((i + 1) + "月", (int) (20 + Math.random() * 40));
        }
        notes.add(new IntegrationChartView.Note(value, ContextCompat.getColor(getActivity(), R.color.integration_basic_line)));
        mIntegrationChartView.setValue(notes, xValue, yValue);
        // refreshView is @UiThread too, so this queues one more step rather than refreshing
        // inline.
        refreshView();
    }

    @UiThread
    void refreshView() {
        // The toggle hides only when the table has fewer than four rows, header counted; with 14
        // rows here it is shown.
        if (mIntegrations.size() < 4) {
            shrink.setVisibility(View.GONE);
        } else {
            shrink.setVisibility(View.VISIBLE);
        }
        mIntegrationAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles between the four-row view and the full table, choosing the branch from the toggle's
     * current text.
     */
    @Click
    void shrink() {
        // Cleared first so both branches rebuild the visible rows from mIntegrations.
        mShowIntegrations.clear();
        Drawable drawable;
        // The label "收缩" means the table is expanded, so this branch collapses it to four rows and
        // switches to "展开" with a down arrow. Any other text expands to every row.
        if (shrink.getText().equals("收缩")) {
            drawable = getResources().getDrawable(R.drawable.arrow_down);
            shrink.setText("展开");
            for (Integration integration : mIntegrations) {
                if (mShowIntegrations.size() < 4) {
                    mShowIntegrations.add(integration);
                }
            }
        } else {
            drawable = getResources().getDrawable(R.drawable.arrow_up);
            shrink.setText("收缩");
            mShowIntegrations.addAll(mIntegrations);
        }
        // setCompoundDrawables draws nothing for a drawable with no bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shrink.setCompoundDrawables(null, null, drawable, null);
        mIntegrationAdapter.notifyDataSetChanged();
    }
}
