/*
 * Shows task lists in tabs, with a two-option segment control choosing between a basic group of
 * three tabs and a pioneer group of two. setUpViews fills the segment labels and both label lists,
 * fixes the tab mode and loads group 0. A segment click saves the tab position of the group being
 * left, rebuilds the tab list for the new group, and restores that group's saved tab. Each tab is
 * a TaskListFragment_ that is cached by its label and given "_url" and "_title" arguments every
 * time the tabs are rebuilt.
 */
package cn.brilelix.partybuild.ui.tasklist.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.tasklist.fragment.TaskListFragment_;
import cn.brilelix.partybuild.view.segment.SegmentControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tasklist)
public class TaskListActivity extends BaseTabActivity {

    @ViewById
    SegmentControl segmentControl;
    @Extra
    String _title;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // The bar title is set with a size argument of 17.
        setBarTitle("任务清单",17);
        initSegmentControl();
        // initTypes must run before loadData(0), or types stays empty and no tabs are added.
        initTypes();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        loadData(0);
    }

    private void initTypes() {
        // Clearing first keeps a repeated setUpViews from adding the labels twice.
        basicTypes.clear();
        basicTypes.add("待完成");
        basicTypes.add("已完成");
        basicTypes.add("未完成");

        pioneerTypes.clear();
        pioneerTypes.add("当月");
        pioneerTypes.add("历史");

    }

    /**
     * Holds one segment's label and the tab position last used in it.
     */
    class SegmentControlType {

        private String name;
        private int curIndex;


        public SegmentControlType(String name, int curIndex) {
            this.name = name;
            this.curIndex = curIndex;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }
    }

    private List<SegmentControlType> mSegmentControlTypes = new ArrayList<>();

    /**
     * Index 0 selects the basic labels; any other index selects the pioneer labels.
     */
    void loadData(int index) {
        types.clear();
        if (index == 0) {
            types.addAll(basicTypes);
        } else {
            types.addAll(pioneerTypes);
        }
        setTabFragment();
    }

    private List<String> types = new ArrayList<>();

    private List<String> basicTypes = new ArrayList<>();

    private List<String> pioneerTypes = new ArrayList<>();

    private Map<String, Fragment> cacheFragments = new HashMap<>();

    private void setTabFragment() {


        // With no adapter, nothing is built.
        if (mTabPageAdapter != null) {

            // The old tabs are cleared only when there are new labels; an empty list leaves the
            // current tabs in place.
            if (types.size() > 0) {
                mTabPageAdapter.clear();
            }

            for (String type : types) {
                Bundle bundle = new Bundle();
                // Because fragments are cached by label, returning to a group reuses the same
                // fragment instances, and their arguments are replaced with a fresh bundle.
                Fragment fragment = cacheFragments.get(type);
                if (fragment == null) {
                    fragment = new TaskListFragment_();
                    cacheFragments.put(type, fragment);
                }

                // A label that matches no case gets only "_title" and no "_url".
                switch (type) {
                    case "待完成":
                        bundle.putString("_url", "http://api.example/mobile/taskListStatis/getTaskList?taskType=BASE&status=WaitFinish");
                        break;
                    case "已完成":
                        bundle.putString("_url", "http://api.example/mobile/taskListStatis/getTaskList?taskType=BASE&status=Finished");
                        break;
                    case "未完成":
                        bundle.putString("_url", "http://api.example/mobile/taskListStatis/getTaskList?taskType=BASE&status=UnFinish");
                        break;
                    case "当月":
                        bundle.putString("_url", "http://api.example/mobile/taskListStatis/getTaskList?taskType=VAN&status=CurMonth");
                        break;
                    case "历史":
                        bundle.putString("_url", "http://api.example/mobile/taskListStatis/getTaskList?taskType=VAN&status=History");
                        break;
                }

                bundle.putString("_title", type);
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type);
            }

            mTabPageAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records the position that the next segment click saves for the group being left.
        tabLayoutIndex = tab.getPosition();
    }


    /**
     * Both start at 0, matching the loadData(0) call in setUpViews.
     */
    private int segmentControlIndex;
    private int tabLayoutIndex;

    private void initSegmentControl() {

        mSegmentControlTypes.clear();

        mSegmentControlTypes.add(new SegmentControlType("基本任务", 0));
        // Both groups start with their first tab as the remembered position.
        mSegmentControlTypes.add(new SegmentControlType("先锋任务", 0));

        segmentControl.setText(mSegmentControlTypes.get(0).getName(), mSegmentControlTypes.get(1).getName());
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // remember the tab of the segment being left, then restore the one of the new segment
                mSegmentControlTypes.get(segmentControlIndex).setCurIndex(tabLayoutIndex);
                loadData(index);

                // Example: on basic tab 2, a click on index 1 stores 2 in entry 0, loads the
                // pioneer tabs and selects their stored 0. Clicking back stores the current
                // pioneer tab in entry 1 and selects tab 2.
                setSelectTabIndex(mSegmentControlTypes.get(index).getCurIndex());
                segmentControlIndex = index;
            }
        });
    }


}
