/*
 * Builds the points-detail screen: once the base tab activity calls setUpViews, the title and
 * fixed tab mode are set, four tab labels are stored in order, and one fragment per label is added
 * to the shared page adapter. The three labels with a list source give their fragment an "_url"
 * argument, and the fourth gets an empty argument bundle. loadData must run before setTabFragment,
 * because the tabs are built only from what types holds.
 */
package cn.brilelix.partybuild.ui.integration.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.integration.fragment.IntegrationBasicFragment_;
import cn.brilelix.partybuild.ui.integration.fragment.IntegrationComprehensiveFragment_;
import cn.brilelix.partybuild.ui.integration.fragment.IntegrationPioneerFragment_;
import cn.brilelix.partybuild.ui.integration.fragment.InteractionFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_tab_layout)
public class IntegrationActivity extends BaseTabActivity {

    /**
     * Tab labels in display order; they are also the switch keys in setTabFragment, so a label
     * must match a case string exactly.
     */
    List<String> types = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("积分明细", 17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        loadData();
        setTabFragment();
        setUpIndicatorWidth(20);
    }

    void loadData() {
        types.add("综合积分");
        types.add("基本积分");
        types.add("先锋积分");
        types.add("互动积分");
    }

    private void setTabFragment(){
        // Nothing is built if the base class has not yet created the adapter.
        if(mTabPageAdapter != null){
            if(types.size() > 0){
                // Right after loadData the list holds four labels, so any fragments already in the
                // adapter are dropped before the new set is added.
                mTabPageAdapter.clear();
            }
            for(String type : types){
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                switch (type){
                    case "综合积分":
                        fragment = new IntegrationComprehensiveFragment_();
                        bundle.putString("_url", "http://app.example/mobile/onlineClass/getPage");
                        break;
                    case "基本积分":
                        fragment = new IntegrationBasicFragment_();
                        bundle.putString("_url", "http://app.example/mobile/onlineClass/getPage?status=HasReceive");
                        break;
                    case "先锋积分":
                        fragment = new IntegrationPioneerFragment_();
                        bundle.putString("_url", "http://app.example/mobile/onlineClass/getPage?status=NoReceive");
                        break;
                    case "互动积分":
                        fragment = new InteractionFragment_();
                        break;
                }
                // The switch assigns a fragment only for the four labels above; any other label
                // leaves it null and this call throws.
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type);
            }
            // The adapter is refreshed once, after all four fragments are added, so the pager
            // picks up the full set together.
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

}
