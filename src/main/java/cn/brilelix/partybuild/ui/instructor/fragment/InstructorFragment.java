/*
 * Shows a fixed row of year tabs, each holding an InstructorInfoFragment for one year, and selects
 * the current year. setUpViews styles the tabs and starts loadData, which is marked to run off the
 * main thread. loadData fills years and then calls refreshView, which is marked for the UI thread
 * and rebuilds the tabs. The years list is therefore written by the background task and read on
 * the UI thread.
 */
package cn.brilelix.partybuild.ui.instructor.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseTabFragment;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.top_tab_layout)
public class InstructorFragment extends BaseTabFragment {

    public static final String TAG = InstructorFragment.class.getName();

    /**
     * Tab years in ascending order; loadData fills it, and it is read when tabs are built and when
     * the current-year index is looked up.
     */
    List<Integer> years = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.color999), ContextCompat.getColor(getActivity(), R.color.colorRed));
        // loadData returns before its work is done, so the setTabFragment below may see no years
        // yet; the full set of tabs comes from refreshView.
        loadData();
        setTabFragment();
    }


    @Background(id = "InstructorFragment_loadData")
    void loadData() {
        // Adds four years back through the current year inclusive: with current year N it adds N-4
        // to N, five entries.
        for (int i = Calendar.getInstance().get(Calendar.YEAR) - 4; i < Calendar.getInstance().get(Calendar.YEAR) + 1; i++) {
            years.add(i);
        }
        refreshView();
    }


    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // With no years, the adapter keeps its old tabs.
            if (years.size() > 0) {
                mTabPageAdapter.clear();
            }
            InstructorInfoFragment mInstructorInfoFragment = null;
            // Loops over a copy, so additions from the background task don't change the list being
            // iterated.
            for (int tabYear : new ArrayList<>(years)) {
                // Each tab gets its own fragment with its year under "year", and the tab title is
                // the year as text.
                mInstructorInfoFragment = new InstructorInfoFragment_();
                Bundle b = new Bundle();
                b.putInt("year", tabYear);
                mInstructorInfoFragment.setArguments(b);
                mTabPageAdapter.addFragment(mInstructorInfoFragment, tabYear + "");
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
        // For years N-4..N the index is 4, the last tab; indexOf gives -1 if the current year is
        // absent.
        setSelectTabIndex(getIndexCurrentYear());
    }


    private int getIndexCurrentYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return years.indexOf(currentYear);
    }


    @Override
    public void onDestroy() {
        // Stops the load under the same id as its annotation, so no refresh is posted after
        // destruction.
        BackgroundExecutor.cancelAll("InstructorFragment_loadData", true);
        super.onDestroy();
    }
}
