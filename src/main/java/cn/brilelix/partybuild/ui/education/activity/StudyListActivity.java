/*
 * Shows a tabbed screen with one tab per title in types, each backed by its own fragment.
 * setUpViews sets up the bar and the tabs, fills types, and then rebuilds the tab adapter from it.
 */
package cn.brilelix.partybuild.ui.education.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.education.fragment.LearningIntegralFragment_;
import cn.brilelix.partybuild.ui.education.fragment.MissionEffectiveFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_tab_layout)
public class StudyListActivity extends BaseTabActivity {

    /**
     * Tab titles in display order; setTabFragment maps each title to a fragment by exact string
     * match.
     */
    List<String> types = new ArrayList<>();
    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("学习榜",17);
        tabLayout.setTabMode(1);
        showView(segmentation,0);
        // loadData appends without clearing, so each run of setUpViews adds both titles again.
        loadData();
        setTabFragment();
    }

    void loadData()
    {
        types.add("学习积分");
        types.add("任务完成率");
    }

    private void setTabFragment() {
        // Nothing is built while the adapter is null, and old tabs are cleared only when types
        // holds at least one title.
        if(mTabPageAdapter!=null) {
            if (types.size() > 0) {
                mTabPageAdapter.clear();
            }
            for(String s :types)
            {
                BaseFragment mFragment = null;
                // A title that matches neither case leaves mFragment null, and that null is still
                // added as a tab.
                switch (s)
                {
                    case "学习积分":
                        mFragment = new LearningIntegralFragment_();
                        break;
                    case "任务完成率":
                        mFragment = new MissionEffectiveFragment_();
                        break;
                }
                mTabPageAdapter.addFragment(mFragment, s);
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }


}
