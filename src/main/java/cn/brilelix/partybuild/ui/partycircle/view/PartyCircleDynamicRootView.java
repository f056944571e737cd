/*
 * Lays out the dynamic screen and, on any move or up touch, hides the view cached by
 * CommentPraiseLayout while it is not invisible.
 */
package cn.brilelix.partybuild.ui.partycircle.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.util.Loger;

public class PartyCircleDynamicRootView extends LinearLayout {
    public PartyCircleDynamicRootView(Context context) {
        super(context);
    }

    public PartyCircleDynamicRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PartyCircleDynamicRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true after hiding takes the rest of the gesture from the children, so that touch
     * only hides the cached view and doesn't act on the child under it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                if(CommentPraiseLayout.getViewCache() != null && CommentPraiseLayout.getViewCache().getVisibility() != INVISIBLE) {
                    Loger.d("PartyCircleDynamicRootView--onInterceptTouchEvent--》设置隐藏");
                    CommentPraiseLayout.getViewCache().setVisibility(INVISIBLE);
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always returns true, so a gesture whose down event no child claims stays here and its later
     * move and up events still hide the cached view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                if (CommentPraiseLayout.getViewCache() != null && CommentPraiseLayout.getViewCache().getVisibility() != INVISIBLE) {
                    Loger.d("PartyCircleDynamicRootView--onTouchEvent--》设置");
                    CommentPraiseLayout.getViewCache().setVisibility(INVISIBLE);
                }
                break;
        }
        return true;
    }

}
