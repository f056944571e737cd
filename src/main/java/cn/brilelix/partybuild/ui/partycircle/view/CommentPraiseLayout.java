/*
 * Slides this layout in from the right when it is shown and out to the right when it is hidden,
 * using a 200 ms translationX animation. A static field remembers the last instance whose
 * visibility was set, so changing one instance first hides the one remembered before it. While a
 * finger is down, the view three parents up is asked not to intercept touches. After every layout,
 * each child is marked clickable.
 */
package cn.brilelix.partybuild.ui.partycircle.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.util.Loger;

public class CommentPraiseLayout extends LinearLayout {

    /**
     * Last instance passed through setVisibility, shared by all instances and cleared when that
     * instance is detached.
     */
    private static CommentPraiseLayout mViewCache;

    /**
     * Blocks a nested setVisibility call on this same instance while one is already running.
     */
    private boolean isSetting = false;

    public CommentPraiseLayout(Context context) {
        this(context, null);
    }

    public CommentPraiseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentPraiseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 防止被RecyclerView的点击事件被拦截
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applied on every layout pass, so children added since the previous pass are covered
        // too.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(true);
        }
    }

    public static CommentPraiseLayout getViewCache() {
        return mViewCache;
    }

    @Override
    public void setVisibility(final int visibility) {
        if (isSetting) {
            return;
        }
        isSetting = true;
        //记录上一个点击的控件
        if (mViewCache != null && this != mViewCache) {
            // On the nested call the other instance is its own cache, so it skips this branch and
            // the recursion stops after one level.
            Loger.d("CommentPraiseLayout--mViewCache != null--》设置");
            //关闭上一个点击的控件动画
            mViewCache.setVisibility(INVISIBLE);

        }
        // Any value other than INVISIBLE, GONE included, takes the showing path in setAnimator.
        setAnimator(visibility);

        mViewCache = this;
        isSetting = false;
    }

    /**
     * 属性动画
     */
    private void setAnimator(final int visibility) {
        ObjectAnimator anim;
        if (visibility == INVISIBLE) {
            Loger.d("CommentPraiseLayout--setAnimator  --》设置动画 隐藏" + this);
            // When hiding, the view stays visible while it slides from 0 to its full width, for
            // example 0 to 300 px for a 300 px wide view.
            anim = ObjectAnimator.ofFloat(this, "translationX", 0, getWidth());
        } else {
            Loger.d("CommentPraiseLayout--setAnimator  --》设置动画 可见" + this);
            // When showing, visibility is applied first so the slide back from the right edge can
            // be seen.
            super.setVisibility(visibility);
            anim = ObjectAnimator.ofFloat(this, "translationX", getWidth(), 0);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // For hiding, the real visibility change happens only here or on cancel, after the
                // slide.
                CommentPraiseLayout.super.setVisibility(visibility);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                CommentPraiseLayout.super.setVisibility(visibility);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.setDuration(200);
        anim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides the cached instance and forgets it, so the static field no longer refers to a view
        // that has left the window.
        if (this == mViewCache) {
            mViewCache.setVisibility(INVISIBLE);
            mViewCache = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:  // MotionEvent.ACTION_DOWN使其父控件及更上控件不再拦截自己的点击事件
                // This needs at least three ancestors; the flag is reset on ACTION_UP or
                // ACTION_CANCEL, so interception resumes when the gesture ends.
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
