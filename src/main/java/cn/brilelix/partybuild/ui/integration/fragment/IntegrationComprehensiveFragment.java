/*
 * Shows the comprehensive-points screen, using the same layout as the basic screen: a monthly
 * table with basic, pioneer and comprehensive columns that can collapse to four rows, and a line
 * chart with three series. setViews shows the formula panel, hides the reminder bar, builds the
 * header row, sets up the adapter and calls loadData. loadData fills the table and the chart from
 * values built in code and ends with refreshView. shrink then toggles which rows are visible.
 * mIntegrations holds every row, and mShowIntegrations, the list given to the adapter, holds the
 * rows on screen.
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
 * 综合积分
 *
 */
@EFragment(R.layout.fragment_integration)
public class IntegrationComprehensiveFragment extends BaseFragment {

    @ViewById
    RecyclerView recy;
    @ViewById
    TextView shrink;
    @ViewById(R.id.chartview)
    IntegrationChartView mIntegrationChartView;
    @ViewById(R.id.top_remind_container)
    LinearLayout topRemindContainer;
    @ViewById(R.id.formula_container)
    LinearLayout formulaContainer;

    /**
     * Filled only by loadData, header first; shrink rebuilds the visible list from it.
     */
    List<Integration> mIntegrations = new ArrayList<>();
    /**
     * Cleared and refilled in place, never replaced, since the adapter was built over this list.
     */
    List<Integration> mShowIntegrations = new ArrayList<>();
    IntegrationAdapter mIntegrationAdapter;
    Integration mHeader;

    private List<String> xValue = new ArrayList<>();
    private List<Integer> yValue = new ArrayList<>();
    private Map<String, Integer> value = new HashMap<>();
    /**
     * Each chart series has its own map, so the three notes do not share entries.
     */
    private Map<String, Integer> value2 = new HashMap<>();
    private Map<String, Integer> value3 = new HashMap<>();

    @AfterViews
    void setViews() {
        // showView is queued on the UI thread, so both visibility changes land after setViews
        // returns.
        showView(formulaContainer, View.VISIBLE);
        showView(topRemindContainer, View.GONE);

        // Must exist before loadData, which puts it at index 0.
        mHeader = new Integration("月份", "基本积分", "先锋积分", "综合积分");
        setRecy();
        loadData();
    }

    private void setRecy() {
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
                .setSpace(2)
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.colorEeeef3));
        recy.addItemDecoration(itemDecoration);
        mIntegrationAdapter = new IntegrationAdapter(getActivity(), mShowIntegrations);
        mIntegrationAdapter.setOtherRowLastColumnColor(R.color.colorBlue);
        // Unlike the basic screen, this adapter gets setOneRowInfoColor rather than
        // setOneRowLastColumnColor.
        mIntegrationAdapter.setOneRowInfoColor(R.color.colorRed);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(mIntegrationAdapter);
    }

    @UiThread
    void loadData() {
        // UI thread, where the adapter reads the lists.
        if (getActivity() == null) {
            // Detached: lists and chart are left as they were, since the colour lookups below need
            // the activity.
            return;
        }
        mIntegrations.clear();
        // Eight rows: the header plus 7月 down to 1月.
        mIntegrations.add(mHeader);
        mIntegrations.add(new Integration("7月", "60", "20", "48"));
        mIntegrations.add(new Integration("6月", "56", "16", "44"));
        mIntegrations.add(new Integration("5月", "54", "14", "42"));
        mIntegrations.add(new Integration("4月", "60", "20", "48"));
        mIntegrations.add(new Integration("3月", "56", "16", "44"));
        mIntegrations.add(new Integration("2月", "54", "14", "42"));
        mIntegrations.add(new Integration("1月", "54", "14", "42"));
        mShowIntegrations.clear();
        // Collapsed view keeps the first four rows: header, 7月, 6月 and 5月.
        for (Integration integration : mIntegrations) {
            if (mShowIntegrations.size() < 4) {
                mShowIntegrations.add(integration);
            }
        }

        xValue.clear();
        // Twelve x labels, though only months 1 to 8 get points. i + 1 is added as an int first,
        // giving "1月" to "12月".
        for (int i = 0; i < 12; i++) {
            xValue.add(i + 1 + "月");
        }

        yValue.clear();
        // Y ticks 0, 20, 40, 60.
        for (int i = 0; i < 4; i++) {
            yValue.add(i * 20);
        }

        List<IntegrationChartView.Note> notes = new ArrayList<>();

        value.clear();
        for (int i = 0; i < 8; i++) {
            // First series is flat at 60 for 1月 to 8月, drawn in the basic-line colour.
            value.put((i + 1) + "月", 60);
        }
        notes.add(new IntegrationChartView.Note(value, ContextCompat.getColor(getActivity(), R.color.integration_basic_line)));

        value2.clear();
        for (int i = 0; i < 8; i++) {
            // Second series rises by 2 a month: 1月 is 20 and 8月 is 20 + 7 * 2 = 34. It uses the
            // comprehensive-line colour.
            value2.put((i + 1) + "月", 20 + i * 2);
        }
        notes.add(new IntegrationChartView.Note(value2, ContextCompat.getColor(getActivity(), R.color.integration_comprehensive_line)));

        value3.clear();
        for (int i = 0; i < 8; i++) {
            // Third series rises by 3: from 20 up to 20 + 7 * 3 = 41, in the pioneer-line colour.
            value3.put((i + 1) + "月", 20 + i * 3);
        }
        notes.add(new IntegrationChartView.Note(value3, ContextCompat.getColor(getActivity(), R.color.integration_pioneer_line)));

        // The notes go in the order basic, comprehensive, pioneer.
        mIntegrationChartView.setValue(notes, xValue, yValue);
        refreshView();
    }

    @UiThread
    void refreshView() {
        // With eight rows the toggle is shown; it hides only below four rows, header counted.
        if (mIntegrations.size() < 4) {
            shrink.setVisibility(View.GONE);
        } else {
            shrink.setVisibility(View.VISIBLE);
        }
        mIntegrationAdapter.notifyDataSetChanged();
    }

    /**
     * Switches between four rows and all eight, choosing the branch from the toggle's current
     * text.
     */
    @Click
    void shrink() {
        mShowIntegrations.clear();
        Drawable drawable;
        // The label "收缩" means expanded, so collapse to four rows and show "展开" with a down arrow.
        // Any other label expands to every row and shows "收缩" with an up arrow.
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
        // Bounds are required because setCompoundDrawables does not size the drawable itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shrink.setCompoundDrawables(null, null, drawable, null);
        mIntegrationAdapter.notifyDataSetChanged();
    }
}
