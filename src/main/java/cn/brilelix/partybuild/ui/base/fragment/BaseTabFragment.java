package cn.brilelix.partybuild.ui.base.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Fragment twin of BaseTabActivity: a TabLayout over a ViewPager whose pages are child fragments.
 * The subclass's layout must hold both views (ids tabLayout and viewPager); subclasses fill
 * mTabPageAdapter with addFragment and then call notifyDataSetChanged.
 */
@EFragment
public class BaseTabFragment extends BaseFragment {

    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;

    protected TabPageAdapter mTabPageAdapter;

    @AfterViews
    protected void setUpViews() {
        // Pages are nested fragments, so they belong to the child fragment manager.
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 设置tabLayout的选中项
     *
     * @param index 选中项的位置; 越界 (包括 -1) 时不做处理
     */
    protected void setSelectTabIndex(int index) {
        if (tabLayout == null || mTabPageAdapter == null) return;
        if (index >= 0 && index < mTabPageAdapter.getCount() && index < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) tab.select();
        }
    }
}
