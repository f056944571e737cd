/*
 * Shows micro-wish lists in fixed-mode tabs, one tab per wish status. The base class calls
 * setUpViews once the tab views exist; it fills types with four labels and then builds one
 * MicroWishFragment_ per label. Each fragment gets its list address in the "_url" argument, and
 * that address is picked by matching the label text in a switch. The options menu item opens
 * MyWishActivity_.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.wish;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.microwish.activity.MyWishActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.MicroWishFragment;
import cn.brilelix.partybuild.ui.voluntaryservice.fragment.MicroWishFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;

@OptionsMenu(R.menu.mywish_menu)
@EActivity(R.layout.activity_tab_layout)
public class MicroWishActivity extends BaseTabActivity {

    /**
     * Tab labels in display order. loadData appends without clearing, so each extra setUpViews
     * call would add four more labels.
     */
    List<String> types = new ArrayList<>();

    @Override
    protected void setUpViews(){
        super.setUpViews();
        setBarTitle("微心愿",17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must run before setTabFragment, which only iterates whatever labels are in types at that
        // moment.
        loadData();
        setTabFragment();
    }

    void loadData(){
        types.add("全部");
        types.add("未认领");
        types.add("已认领");
        types.add("已完成");
    }

    private void setTabFragment() {
        // With no adapter from the base class, no fragments are created and the screen shows no
        // tabs.
        if (mTabPageAdapter == null) {
            return;
        }
        // Old fragments are dropped only when new labels exist, so an empty types list leaves the
        // previous tabs in place.
        if (types.size() > 0) {
            mTabPageAdapter.clear();
        }
        for (String value : types) {
            MicroWishFragment fragment = new MicroWishFragment_();
            Bundle bundle = new Bundle();
            // Labels must match these cases exactly; an unmatched label still gets a fragment, but
            // its bundle has no "_url".
            switch (value){
                case "全部":
                    // The first tab requests the unfiltered page; the other three add a wishStatus
                    // filter of UnClaim, Claim or Finish.
                    bundle.putString("_url", "http://app.example/mobile/microWish/getMicroWishPage");
                    break;
                case "未认领":
                    bundle.putString("_url", "http://app.example/mobile/microWish/getMicroWishPage?wishStatus=UnClaim");
                    break;
                case "已认领":
                    bundle.putString("_url", "http://app.example/mobile/microWish/getMicroWishPage?wishStatus=Claim");
                    break;
                case "已完成":
                    bundle.putString("_url", "http://app.example/mobile/microWish/getMicroWishPage?wishStatus=Finish");
                    break;
            }
            fragment.setArguments(bundle);
            mTabPageAdapter.addFragment(fragment, value);
        }
        // Called once after all fragments are added, so the pager refreshes a single time.
        mTabPageAdapter.notifyDataSetChanged();
    }

    @OptionsItem(R.id.my_wish)
    boolean myWish(){
        openActivity(MyWishActivity_.class);
        // Returns false, so the selection is reported as not consumed even though MyWishActivity_
        // has already been opened.
        return false;
    }
}
