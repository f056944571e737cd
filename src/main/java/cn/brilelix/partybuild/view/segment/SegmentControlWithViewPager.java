package cn.brilelix.partybuild.view.segment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 和 ViewPager 联动的分段控件: 点击某段切换到同序号的页面，滑动翻页时选中同序号的段；
 * 选中的段改变时回调 TabSelectedListener。
 */
public class SegmentControlWithViewPager extends SegmentControl {

    private ViewPager mViewPager;
    private TabSelectedListener mTabSelectedListener;

    /**
     * 选中的段(页面)改变时回调，i 从 0 开始
     */
    public interface TabSelectedListener {
        void onTabSelected(int i);
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (select(position)) {
                notifyTabSelected(position);
            }
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            followPager();
        }
    };

    public SegmentControlWithViewPager(Context context) {
        super(context);
    }

    public SegmentControlWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SegmentControlWithViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定 ViewPager，可在设置 adapter 之前调用；传 null 解除绑定
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            followPager();
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.mTabSelectedListener = listener;
    }

    /**
     * 当前选中的段(页面)序号
     */
    public int getCurrentIndex() {
        return getSelectedIndex();
    }

    @Override
    protected void onSegmentClick(int index) {
        int before = getSelectedIndex();
        super.onSegmentClick(index);
        if (getSelectedIndex() == before) {
            return;
        }
        notifyTabSelected(index);
        if (mViewPager != null && mViewPager.getAdapter() != null
                && index < mViewPager.getAdapter().getCount()) {
            // onPageSelected then finds the segment already selected and does not report again.
            mViewPager.setCurrentItem(index);
        }
    }

    /** 选中 ViewPager 当前页对应的段 */
    private void followPager() {
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            int item = mViewPager.getCurrentItem();
            if (select(item)) {
                notifyTabSelected(item);
            }
        }
    }

    private void notifyTabSelected(int index) {
        if (mTabSelectedListener != null) {
            mTabSelectedListener.onTabSelected(index);
        }
    }
}
