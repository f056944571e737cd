/*
 * Tabbed screen with one VisitContactFragment_ page per year, covering the current year and the
 * four years before it. setUpViews styles the title and tab bar, starts loadData, and builds tabs
 * from whatever years currently holds. loadData fills years on a background task and then calls
 * refreshView, which rebuilds the tabs and selects the current year's tab. onDestroy cancels the
 * loader by its task id.
 */
package cn.brilelix.partybuild.ui.visitcontact.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.visitcontact.fragment.VisitContactFragment;
import cn.brilelix.partybuild.ui.visitcontact.fragment.VisitContactFragment_;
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
public class VisitContactActivity extends BaseTabActivity {

    @Extra
    String _title;
    @Extra
    String _queryType;
    @Extra
    long _unitId;
    @Extra
    long _ckUserId;
    @Extra
    long _deptId;


    List<Integer> years = new MSaveList<>();


    @Override
    protected void setUpViews() {
        super.setUpViews();
        // When StringUtil.isNotEmpty rejects _title, a fixed default title is shown instead.
        if(StringUtil.isNotEmpty(_title)) {
            setBarTitle(_title, Gravity.CENTER);
        }else{
            setBarTitle("文明创建", Gravity.CENTER);
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置tab均分TabLayout

        tabLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.colorEcecec));

        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color999), ContextCompat.getColor(this, R.color.colorRed));
        loadData();

        setTabFragment();
    }

    @Background(id = "VisitContactActivity_loadData")
    void loadData() {
        // The upper bound is exclusive, so for a current year Y the loop adds Y-4 through Y: five
        // entries in ascending order.
        for (int i = Calendar.getInstance().get(Calendar.YEAR) - 4;
             i < Calendar.getInstance().get(Calendar.YEAR) + 1; i++) {
            years.add(i);
        }

        // refreshView is annotated @UiThread, so the tab rebuild is posted off this background
        // thread.
        refreshView();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // Old pages are cleared only when there are years to replace them; with an empty list,
            // the existing pages are kept.
            if (years.size() > 0) {
                mTabPageAdapter.clear();
            }
            Bundle bundle;
            VisitContactFragment pageFragment;
            // Loops over a copy, so later additions to years do not affect this pass.
            for (int year : new ArrayList<>(years)) {
                pageFragment = new VisitContactFragment_();
                bundle = new Bundle();
                // Each page receives its year under the "year" argument key, and the tab title is
                // that year as text.
                bundle.putInt("year", year);
                pageFragment.setArguments(bundle);
                mTabPageAdapter.addFragment(pageFragment, year + "");
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
        setSelectTabIndex(getIndexCurrentYear());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }


    /**
     * 当前年份所在tab的下标
     */
    private int getIndexCurrentYear(){
        // List.indexOf returns -1 when the year is absent; with the five years from loadData the
        // result is 4, the last tab.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return years.indexOf(year);
    }

    @Override
    protected void onDestroy() {
        // Uses the same id as the @Background annotation and allows a running task to be
        // interrupted.
        BackgroundExecutor.cancelAll("VisitContactActivity_loadData",true);

        super.onDestroy();
    }
}
