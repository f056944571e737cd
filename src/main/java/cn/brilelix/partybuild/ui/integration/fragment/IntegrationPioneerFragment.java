/*
 * Shows a table of monthly task and points rows plus a line chart, filled with fixed sample rows
 * and random chart values rather than fetched data. After the views are bound, setViews hides two
 * labels, builds the RecyclerView over mShowIntegrations, then calls loadData. loadData rebuilds
 * mIntegrations, copies its first four rows into mShowIntegrations, feeds the chart and ends in
 * refreshView. mIntegrations holds every row while mShowIntegrations holds only the rows on
 * screen. shrink switches between the two by refilling mShowIntegrations in place, so the list
 * object passed to the adapter is never replaced.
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

@EFragment(R.layout.fragment_integration)
public class IntegrationPioneerFragment extends BaseFragment {
    @ViewById
    RecyclerView recy;

    @ViewById
    TextView shrink;

    @ViewById(R.id.chartview)
    IntegrationChartView mIntegrationChartView;

    @ViewById(R.id.basic_label)
    TextView basicLabel;
    @ViewById(R.id.comprehensive_label)
    TextView comprehensiveLabel;

    @ViewById(R.id.top_remind)
    TextView topRemind;
    @ViewById(R.id.top_remind_container)
    LinearLayout topRemindContainer;

    /**
     * Every row, header included; cleared and refilled by loadData.
     */
    List<Integration> mIntegrations = new ArrayList<>();
    /**
     * Rows currently on screen; this is the list handed to the adapter, so it is only cleared and
     * refilled, never reassigned.
     */
    List<Integration> mShowIntegrations = new ArrayList<>();
    /**
     * Column-title row; loadData puts it first in mIntegrations, so it is also the first of the
     * four rows kept when collapsed.
     */
    Integration mHeader;
    IntegrationAdapter mIntegrationAdapter;

    @AfterViews
    void setViews() {
        topRemind.setText("完成先锋任务可获得先锋积分");
        mHeader = new Integration("月份", "可完成任务(个)", "已完成任务(个)", "获得积分");
        setLabel();
        setRecy();
        // Runs last because the load fills the adapter's list and the chart, both
        // created in the steps above.
        loadData();
    }

    /**
     * Both labels are hidden through showView, which the subclass hands to UiThreadExecutor
     * instead of running directly.
     */
    private void setLabel() {
        showView(basicLabel, View.GONE);
        showView(comprehensiveLabel, View.GONE);
    }

    private void setRecy() {
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), 1);
        myDividerItemDecoration.setSpace(2).setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        recy.addItemDecoration(myDividerItemDecoration);
        // The adapter is built over mShowIntegrations, not mIntegrations, so collapsing changes
        // only what is drawn and keeps the full row set intact.
        mIntegrationAdapter = new IntegrationAdapter(getActivity(), mShowIntegrations);
        mIntegrationAdapter.setOtherRowLastColumnColor(R.color.colorBlue);
        mIntegrationAdapter.setOneRowLastColumnColor(R.color.colorRed);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(mIntegrationAdapter);
    }

    /**
     * Runs on the UI thread, since it mutates lists the adapter reads; the adapter learns of
     * the change through refreshView.
     */
    @UiThread
    void loadData() {
        // getActivity() is needed below for colors, and because the subclass posts this method it
        // can run after the fragment has lost its activity.
        if (getActivity() == null) {
            return;
        }
        mIntegrations.clear();
        mIntegrations.add(mHeader);
        mIntegrations.add(new Integration("总计", "60", "20", "48"));
        mIntegrations.add(new Integration("7月", "60", "20", "48"));
        mIntegrations.add(new Integration("6月", "56", "16", "44"));
        mIntegrations.add(new Integration("5月", "54", "14", "42"));
        mIntegrations.add(new Integration("4月", "60", "20", "48"));
        mIntegrations.add(new Integration("3月", "56", "16", "44"));
        mIntegrations.add(new Integration("2月", "54", "14", "42"));
        mIntegrations.add(new Integration("1月", "54", "14", "42"));
        // Starts collapsed: of the nine rows just added, only the first four (header, 总计, 7月, 6月)
        // are copied; the loop walks all rows but adds only while size is below 4.
        mShowIntegrations.clear();
        int size = 0;
        for (Integration integration : mIntegrations) {
            if (size < 4) {
                mShowIntegrations.add(integration);
                ++size;
            }
        }
        // X axis gets twelve labels, 1月 through 12月.
        xValue.clear();
        for (int i = 0; i < 12; i++) {
            xValue.add((i + 1) + "月");
        }
        // Y axis ticks are 0, 20, 40 and 60.
        yValue.clear();
        for (int i = 0; i < 4; i++) {
            yValue.add(i * 20);
        }
        value.clear();
        List<IntegrationChartView.Note> data = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Only months 1 to 8 get a point; Math.random() scaled by 40 and shifted by 20 lies in
            // [20, 60), so the truncated value is an integer from 20 to 59, keyed by the same
            // label format as the x axis, e.g. "3月".
            value.put((i + 1) + "月", (int) (Math.random() * (60 - 20) + 20));
        }
        data.add(new IntegrationChartView.Note(value, ContextCompat.getColor(getActivity(), R.color.integration_pioneer_line)));
        mIntegrationChartView.setValue(data, xValue, yValue);
        // This call goes through the subclass override, which posts it again, so the toggle state
        // and notifyDataSetChanged are applied after this method returns.
        refreshView();
    }

    @UiThread
    void refreshView() {
        // The toggle is shown only when there are at least four rows; with the nine rows loaded
        // above it is visible.
        if (mIntegrations.size() < 4) {
            shrink.setVisibility(View.GONE);
        } else {
            shrink.setVisibility(View.VISIBLE);
        }
        mIntegrationAdapter.notifyDataSetChanged();
    }

    /**
     * Decides by the button's current text: if it reads 收缩 the list is cut back to the first four
     * rows and the label becomes 展开 with a down arrow; any other text shows every row and sets 收缩
     * with an up arrow.
     */
    @Click()
    void shrink() {
        mShowIntegrations.clear();
        Drawable drawable;
        if (shrink.getText().equals("收缩")) {
            drawable = getResources().getDrawable(R.drawable.arrow_down);
            shrink.setText("展开");
            int size = 0;
            for (Integration integration : mIntegrations) {
                if (size < 4) {
                    mShowIntegrations.add(integration);
                    ++size;
                }
            }
        } else {
            drawable = getResources().getDrawable(R.drawable.arrow_up);
            shrink.setText("收缩");
            mShowIntegrations.addAll(mIntegrations);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shrink.setCompoundDrawables(null, null, drawable, null);
        mIntegrationAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the reminder banner; nothing in this class shows it again.
     */
    @Click(R.id.del_top_remind)
    public void delTopRemind() {
        showView(topRemindContainer,View.GONE);
    }

    /**
     * Chart axis and point buffers, cleared and refilled on every loadData call.
     */
    private List<String> xValue = new ArrayList<>();
    private List<Integer> yValue = new ArrayList<>();
    private Map<String, Integer> value = new HashMap<>();
}
