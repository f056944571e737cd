/*
 * Tab screen whose setUpViews fills types with three labels and builds one LearningTasksFragment_
 * per label. Each fragment gets a "_url" argument chosen from its label, and the fragments are
 * added to the shared tab adapter in label order.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.education.fragment.LearningTasksFragment;
import cn.brilelix.partybuild.ui.education.fragment.LearningTasksFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_tab_layout)
public class LearningTasksActivity extends BaseTabActivity {
    /**
     * Tab labels in display order; setTabFragment turns each one into a tab and a fragment.
     */
    List<String> types = new ArrayList<>();
    @Override
    protected void setUpViews() {
        super.setUpViews();

        setBarTitle("学习任务",17);
        // Fixed mode gives the tabs equal width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // loadData must run before setTabFragment, because the loop reads types.
        loadData();

        setTabFragment();
    }

    void loadData(){
        types.add("全部");
        types.add("已领取");
        types.add("未领取");
    }

    private void setTabFragment() {
        // With no adapter yet, nothing is built.
        if (mTabPageAdapter != null) {
            if(types.size()>0) {
                mTabPageAdapter.clear();
            }
            for(String type:types){
                LearningTasksFragment fragment = new LearningTasksFragment_();
                Bundle bundle = new Bundle();
                // The label picks the list query, either unfiltered or filtered by status; a label
                // matching no case gives a fragment with an empty bundle and no "_url".
                switch (type) {
                    case "全部":
                        bundle.putString("_url","http://service.example/mobile/onlineClass/getPage");
                        break;
                    case "已领取":
                        bundle.putString("_url","http://service.example/mobile/onlineClass/getPage?status=HasReceive");
                        break;
                    case "未领取":
                        bundle.putString("_url","http://service.example/mobile/onlineClass/getPage?status=NoReceive");
                        break;
                }
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type);
            }
            // Called once after all fragments are added, so the pager redraws a single time.
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

}
