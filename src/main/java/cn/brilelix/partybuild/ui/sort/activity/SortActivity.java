/*
 * Ranking screen with two tabs over the base tab pager. Each tab is a SortListFragment that
 * queries SORT_URL, one with QUERY_MY and one with QUERY_ALL. mFragments holds the same fragments
 * in the same order as the adapter, so a tab position indexes it directly, and reselecting a tab
 * reloads that page.
 */
package cn.brilelix.partybuild.ui.sort.activity;

import android.support.design.widget.TabLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.sort.fragment.SortListFragment;
import cn.brilelix.partybuild.ui.sort.fragment.SortListFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 我的排名: 按综合积分的 支部排名 / 全部排名 两个标签
 */
@EActivity(R.layout.activity_email_layout)
public class SortActivity extends BaseTabActivity {

    public static final String TITLE = "积分排名";
    public static final String TAB_MY = "支部排名";
    public static final String TAB_ALL = "全部排名";

    /**
     * Kept alongside the adapter so that onTabReselected can reach a fragment by its position.
     */
    final List<SortListFragment> mFragments = new ArrayList<>();

    @Override
    protected void setUpViews() {
        // The base setup runs first, before tabLayout and mTabPageAdapter are used below.
        super.setUpViews();
        setBarTitle(TITLE, 17);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        setTabFragment();
        setUpIndicatorWidth(10f);
    }

    private void setTabFragment() {
        // Both the adapter and mFragments are cleared, so a second call rebuilds two tabs instead
        // of adding two more.
        mTabPageAdapter.clear();
        mFragments.clear();
        addTab(TAB_MY, SortListFragment.QUERY_MY);
        addTab(TAB_ALL, SortListFragment.QUERY_ALL);
        // A single notify once both tabs are in place.
        mTabPageAdapter.notifyDataSetChanged();
    }

    private void addTab(String name, String queryType) {
        SortListFragment fragment = SortListFragment_.builder()
                .isShowTitle(true)
                .queryType(queryType)
                .url(SortListFragment.SORT_URL)
                .build();
        mFragments.add(fragment);
        mTabPageAdapter.addFragment(fragment, name);
    }

    /** 重新选中标签时刷新该页 */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Guards against a position outside mFragments, e.g. -1, or 2 when only positions 0 and 1
        // exist.
        if (position >= 0 && position < mFragments.size()) {
            mFragments.get(position).reloadData();
        }
    }
}
