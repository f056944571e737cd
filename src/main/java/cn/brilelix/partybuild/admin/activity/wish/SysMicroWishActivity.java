/*
 * Two-tab microwish screen. setUpViews sets the title, fixes the tab mode and fills types with two
 * tab labels, then refreshView rebuilds the pager adapter on the UI thread with one fragment per
 * label, each given its list endpoint under "_url". When the flag extra equals "wishFin", it is
 * passed on to the all-wishes fragment and the second tab is selected.
 */
package cn.brilelix.partybuild.admin.activity.wish;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.wish.SysMicroWishAllFragment_;
import cn.brilelix.partybuild.admin.fragment.wish.SysMicroWishCheckFragment_;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_tab_layout)
public class SysMicroWishActivity extends BaseTabActivity {
    @Extra
    String flag;
    /**
     * Tab labels in display order; setTabFragment switches on these exact strings, so a label
     * change must be made in both places.
     */
    List<String> types = new ArrayList<>();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("微心愿", 17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        loadData();
    }

    void loadData() {
        types.add("待审核微心愿");
        types.add("全部微心愿");

        refreshView();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            if (types.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (String name : types) {
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                // The first label gets the review fragment with the endpoint filtered by
                // isApprove=0; the second gets the all-wishes fragment with the unfiltered
                // endpoint.
                switch (name) {
                    case "待审核微心愿":
                        fragment = new SysMicroWishCheckFragment_();
                        bundle.putString("_url", "http://server.example/mobile/microWish/getMicroWishPage?isApprove=0");
                        break;
                    case "全部微心愿":
                        fragment = new SysMicroWishAllFragment_();
                        // Only the "wishFin" value is forwarded, so any other flag leaves the
                        // fragment's arguments without a flag key.
                        if ("wishFin".equals(flag))
                            bundle.putString("flag", flag);
                        bundle.putString("_url", "http://server.example/mobile/microWish/getMicroWishPage");
                        break;
                }
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, name);
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    @UiThread
    protected void refreshView() {
        setTabFragment();
        // Index 1 is the second label added in loadData, the all-wishes tab.
        if ("wishFin".equals(flag))
            setSelectTabIndex(1);
    }
}
