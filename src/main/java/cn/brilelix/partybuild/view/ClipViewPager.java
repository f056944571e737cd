/*
 * Tracks each gesture from its down event in screen coordinates and treats it as a tap only while
 * there is a single pointer and the finger stays within the touch slop. When the finger lifts
 * during a tap, it finds the page under the finger. If that is not the current page, ViewPager
 * receives a cancel instead of the up and that page scrolls in. All other events, and taps on the
 * current page, pass through to ViewPager unchanged.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 露出两侧页面的 ViewPager(父布局 clipChildren=false，窄于父布局)。
 * 父布局把触摸转给它时，点在两侧露出的页面上(包括它自身范围以外)会把最近的那一页切换到中间，
 * 这次点击不再传给那一页；点在当前页上照常是页面自己的点击，拖动照常翻页。
 * 位置按屏幕坐标计算，所以转来的事件即使坐标相对父布局也能找对页面。
 */
public class ClipViewPager extends ViewPager {

    private final int mTouchSlop;
    private float mDownRawX, mDownRawY;
    private boolean mMaybeTap;

    public ClipViewPager(Context context) {
        this(context, null);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mMaybeTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                        || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop) {
                    mMaybeTap = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                mMaybeTap = false;
                break;
            case MotionEvent.ACTION_UP:
                if (mMaybeTap) {
                    mMaybeTap = false;
                    int index = pageIndexAtRawX(ev.getRawX());
                    if (index >= 0 && index != getCurrentItem()) {
                        // The side page comes to the centre; the press on it is cancelled so it
                        // does not also count as a click.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        setCurrentItem(index, true);
                        // Returning here keeps the original up away from ViewPager and its
                        // children.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 屏幕横坐标 rawX 处(或最近)的页面位置；没有页面时返回 -1。
     * 以停稳的当前页为准: 当前页的左边在 paddingLeft 处，每页占 内容宽 + pageMargin。
     */
    private int pageIndexAtRawX(float rawX) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return -1;
        }
        int clientWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (clientWidth <= 0) {
            return -1;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // distance from the current page's left edge
        float dx = rawX - location[0] - getPaddingLeft();
        float step = clientWidth + getPageMargin();
        // floor makes touches left of the current page negative: with 600px pages and a 20px
        // margin (step 620), dx = -100 gives pages = -1, the previous page.
        int pages = (int) Math.floor(dx / step);
        float inStep = dx - pages * step;
        // With a step of 620, dx = 610 lands in the 600..620 gap. toLeft and toRight are both 10,
        // and a tie stays with the left page.
        if (inStep > clientWidth) {
            // In the gap between two pages: take the closer one.
            float toLeft = inStep - clientWidth;
            float toRight = step - inStep;
            if (toRight < toLeft) {
                pages++;
            }
        }
        int index = getCurrentItem() + pages;
        // Clamping to the adapter range means a tap beyond the last side page still picks the
        // nearest existing page.
        return Math.max(0, Math.min(index, adapter.getCount() - 1));
    }
}
