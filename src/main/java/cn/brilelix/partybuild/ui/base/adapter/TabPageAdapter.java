package cn.brilelix.partybuild.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab pages for a ViewPager with a TabLayout: one fragment and one title per tab, added by the
 * caller. After clear and addFragment the caller calls notifyDataSetChanged; pages whose fragment
 * is no longer in the list are then removed and rebuilt, while a fragment added again at the same
 * position stays as it is.
 */
public class TabPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final Map<Object, Integer> mShownPositions = new HashMap<>();

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 添加一页
     *
     * @param fragment 页面
     * @param title    标签标题
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    /**
     * 清空所有页; 需调用 notifyDataSetChanged 生效
     */
    public void clear() {
        mFragments.clear();
        mTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        mShownPositions.put(item, position);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mShownPositions.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A page keeps its place only while its fragment is still at the same position; anything
        // else is destroyed and instantiated again from the current list.
        int index = mFragments.indexOf(object);
        Integer shown = mShownPositions.get(object);
        return index < 0 || shown == null || shown != index ? POSITION_NONE : index;
    }
}
