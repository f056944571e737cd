/*
 * Tab screen listing tasks in three states. A background load fills the tab labels, and each label
 * gets a RecordTaskFragment whose "_state" argument selects the filter. The same tab-building
 * routine runs both right after setup and again on the UI thread once the load is done.
 */
package cn.brilelix.partybuild.ui.taskrecord.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.taskrecord.fragment.RecordTaskFragment;
import cn.brilelix.partybuild.ui.taskrecord.fragment.RecordTaskFragment_;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

/**
 * 功    能：我的任务
 */
@EActivity(R.layout.activity_tab_layout)
public class RecordTaskActivity extends BaseTabActivity {

    public static final String TAG = RecordTaskFragment.class.getName();
    /**
     * Tab labels in display order; loadData appends to it and setTabFragment reads it.
     */
    List<String> states = new MSaveList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("我的任务", 17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorEcecec));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color999), ContextCompat.getColor(this, R.color.colorRed));
        // loadData returns at once because it runs in the background, so the setTabFragment call
        // that follows may see fewer labels than the background load will add.
        loadData();
        setTabFragment();
    }

    @Background(id = "RecordTaskActivity_loadData")
    void loadData() {
        states.add("待办任务");
        states.add("已办任务");
        states.add("全部任务");
        refreshView();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // The adapter is cleared only when there are labels to rebuild from, so an empty list
            // leaves any existing tabs in place.
            if (states.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (String state : states) {
                RecordTaskFragment fragment = new RecordTaskFragment_();
                Bundle bundle = new Bundle();
                // Each label maps to a filter value; the third label gets an empty string. A label
                // that matches none of the three gives a fragment with an empty bundle.
                if ("待办任务".equals(state)) {
                    bundle.putString("_state", "waitHandle");
                } else if ("已办任务".equals(state)) {
                    bundle.putString("_state", "hasHandle");
                } else if ("全部任务".equals(state)) {
                    bundle.putString("_state", "");
                }
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, state);
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
    }

    @Override
    public void onDestroy() {
        // The id matches the one on loadData, and passing true allows a running load to be
        // interrupted.
        BackgroundExecutor.cancelAll("RecordTaskActivity_loadData", true);
        super.onDestroy();
    }
}
