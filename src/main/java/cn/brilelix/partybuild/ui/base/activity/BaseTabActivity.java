/*
 * Base for tabbed screens that pair a TabLayout with a ViewPager. After view injection it creates
 * a TabPageAdapter, binds the tabs to the pager, and registers itself for tab events, with empty
 * callbacks left for subclasses to override. It also sets an optional toolbar icon, selects a tab
 * by index, and spreads tabs evenly by reaching the tab strip through reflection.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.ui.base.adapter.TabPageAdapter;
import cn.brilelix.partybuild.util.DensityUtil;

import java.lang.reflect.Field;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class BaseTabActivity extends ToolBarBaseActivity implements
        TabLayout.OnTabSelectedListener {

    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;
    @ViewById
    protected ImageView rightImage;
    @ViewById
    protected View segmentation;

    protected TabPageAdapter mTabPageAdapter;

    /**
     * Runs once the views are injected. mTabPageAdapter is null before this, and setSelectTabIndex
     * depends on it.
     */
    @AfterViews
    protected void setUpViews() {

        mTabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The three tab callbacks below are empty, so subclasses override only those they need.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**设置右边Toolbar图标
     * @param resId 资源Id
     * */
    public void setRightImage(int resId) {
        // The icon view may be absent from a layout, in which case the call is ignored.
        if (rightImage != null) {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置tabLayout的选中项
     *
     * @param index 选中项的位置
     * */
    protected void setSelectTabIndex(int index) {
        if (tabLayout == null) return;
        // A tab is selected only below the adapter's page count and once tabs exist. With 3 pages,
        // index 3 is ignored.
        if(index < mTabPageAdapter.getCount()){
            if (tabLayout.getTabCount() > 0)
                tabLayout.getTabAt(index).select();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Reads TabLayout's private "slidingTabIndicator" field by reflection. If the field is missing
     * the method returns and the layout is unchanged.
     */
    protected void setUpIndicatorWidth(float dip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        LinearLayout ll_tab = null;

        try {
            if (tabStrip != null) {
                ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            }
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Zero width with weight 1 makes every tab take an equal share of the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                //设置每个tab的左右间距
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The start and end margins are set only from API 17, where these setters
                    // exist. Earlier versions get equal widths without spacing.
                    params.setMarginStart(DensityUtil.dip2px(this, dip));
                    params.setMarginEnd(DensityUtil.dip2px(this, dip));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
