/*
 * Shows a two-tab wish screen in fixed mode, where each tab is a WishSortFragment_ told by a
 * "queryType" argument, "Claim" or "Finish", which list to show. setUpViews first fills mTypes and
 * then hands each fragment to the tab adapter under its name. Selecting a tab records it, so
 * setRefresh can find the matching entry by tab text and reload that fragment.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.microwish.fragment.WishSortFragment;
import cn.brilelix.partybuild.ui.microwish.fragment.WishSortFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_email_layout)
public class MicroWishSortActivity extends BaseTabActivity {
    private TabLayout.Tab mTab;
    List<Type> mTypes = new ArrayList<>();
    private String url = "";


    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("微心愿排行",17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // mTypes must be filled before setTabFragment, which iterates over it.
        loadData();
        setTabFragment();
        setUpIndicatorWidth(10f);
    }

    private void loadData() {
        mTypes.add(new Type("心愿认领", "Claim", new WishSortFragment_()));
        mTypes.add(new Type("心愿办结", "Finish", new WishSortFragment_()));

    }

    private void setTabFragment() {
        // Without an adapter nothing is added. The old tabs are cleared only when there are types
        // to replace them.
        if (mTabPageAdapter != null){
            if (mTypes.size()>0){
                mTabPageAdapter.clear();
            }
            for (Type type : mTypes) {
                // Each fragment gets its own Bundle, so the "Claim" tab and the "Finish" tab query
                // different lists.
                Bundle bundle = new Bundle();
                bundle.putString("queryType",type.getQueryType());
                type.getmFragment().setArguments(bundle);
                mTabPageAdapter.addFragment(type.getmFragment(),type.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    private void setRefresh() {
        // mTab is set only in onTabSelected, so a tab must have been selected first. A tab whose
        // text matches no name is skipped.
        Type curType = getCurType((String) mTab.getText());
        if (curType != null){
            curType.getmFragment().reloadData();
        }
    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mTab = tab;
        getCurType((String) tab.getText());
    }


    /**
     * Compares the tab text with each name in order and returns the first match, or null when none
     * matches. For example, "心愿办结" returns the second entry.
     */
    private Type getCurType(String text) {
        for (Type type : mTypes) {
            if (text.equals(type.getName())){
                return type ;
            }
        }
        return null;
    }

    /**
     * Links a tab title to its query type and to the fragment that serves it.
     */
    class Type{
        private String name;
        private String queryType;
        private WishSortFragment mFragment;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }

        public WishSortFragment getmFragment() {
            return mFragment;
        }

        public void setmFragment(WishSortFragment mFragment) {
            this.mFragment = mFragment;
        }

        public Type(String name, String queryType, WishSortFragment wishSortFragment) {
            this.name = name;
            this.queryType = queryType;
            this.mFragment = wishSortFragment;
        }

    }
}
