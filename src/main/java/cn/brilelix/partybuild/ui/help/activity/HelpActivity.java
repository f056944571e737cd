/*
 * Tabbed screen showing one HelpFragment per year, for the current year and the four before it.
 * setUpViews styles the tabs, starts loadData in the background and calls setTabFragment straight
 * away. loadData fills years, then refreshView rebuilds the tabs on the UI thread and selects the
 * current year's tab.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.help.fragment.HelpFragment;
import cn.brilelix.partybuild.ui.help.fragment.HelpFragment_;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_tab_layout)
public class HelpActivity extends BaseTabActivity{
    List<Integer> years = new MSaveList<>();

    @Extra
    String _queryType;
    @Extra
    long _unitId;
    @Extra
    long _deptId;
    @Extra
    long _ckUserId;
    @Extra
    String _title;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // A non-empty _title extra replaces the default bar title.
        if (StringUtil.isNotEmpty(_title)) setBarTitle(_title, 17);
        else setBarTitle("绝对帮扶",17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(this,R.color.color999),ContextCompat.getColor(this,R.color.colorRed));
        loadData();
        setTabFragment();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Background(id = "HelpActivity_loadData")
    void loadData(){
        // The loop runs from four years back up to the current year inclusive. If the current year
        // is Y, it adds Y-4, Y-3, Y-2, Y-1 and Y.
        for (int i = Calendar.getInstance().get(Calendar.YEAR) - 4; i < Calendar.getInstance().get(Calendar.YEAR) + 1; i++)
            years.add(i);
        // refreshView is a UI-thread method, so the tab rebuild runs on the main thread.
        refreshView();
    }

    private void setTabFragment(){
        if (mTabPageAdapter != null) {
            // When years is empty the adapter is not cleared and nothing is added, so existing
            // tabs stay.
            if (years.size() > 0) mTabPageAdapter.clear();
            // Iterates a copy of years. Each fragment gets its year as the "year" argument and as
            // its tab title.
            for (int year : new ArrayList<>(years)) {
                HelpFragment helpFragment = new HelpFragment_();
                Bundle bundle = new Bundle();
                bundle.putInt("year", year);
                helpFragment.setArguments(bundle);
                mTabPageAdapter.addFragment(helpFragment, year + "");
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView(){
        setTabFragment();
        setSelectTabIndex(getIndexCurrentYear());
    }

    private int getIndexCurrentYear(){
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Returns -1 when the current year is not in the list.
        return years.indexOf(currentYear);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending loadData task using the id from its annotation.
        BackgroundExecutor.cancelAll("HelpActivity_loadData", true);
        super.onDestroy();
    }
}
