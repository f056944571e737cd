// Stand-in for com.jcodecraeer.xrecyclerview.ArrowRefreshHeader (XRecyclerView library): the pull-to-refresh header row, built in code.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新头部。XRecyclerView 总把它放在第 0 行；平时高度为 0，下拉时随手指变高，
 * 刷新时固定为内容高度，refreshComplete 后收起。
 */
public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView mStatusText;
    /** 完全展开时的高度（50dp），拉过它松手即刷新。 */
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        // The full height is fixed at 50dp here, while the library measures its inflated header
        // layout to get this height.
        mMeasuredHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        mStatusText = new TextView(context);
        mStatusText.setGravity(Gravity.CENTER);
        mStatusText.setText("下拉刷新");
        addView(mStatusText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMeasuredHeight));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public int getState() {
        return mState;
    }

    /**
     * 切换状态并更新提示文字；进入刷新状态时展开到完整高度。
     */
    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusText.setText("正在刷新...");
                setVisibleHeight(mMeasuredHeight);
                break;
            case STATE_DONE:
                mStatusText.setText("刷新完成");
                break;
            default:
                mStatusText.setText("下拉刷新");
                break;
        }
    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /**
     * 手指下拉（delta 大于 0）或上推时改变可见高度；未刷新时按高度切换“下拉 / 释放”提示。
     */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * 松手：已拉过阈值则进入刷新并返回 true；否则（且不在刷新中）收起，返回 false。
     */
    public boolean releaseAction() {
        if (mState == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            return true;
        }
        if (mState != STATE_REFRESHING) {
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
        return false;
    }

    /**
     * 刷新结束：收起头部，回到可再次下拉的状态。
     */
    public void refreshComplete() {
        setState(STATE_DONE);
        // The header snaps shut at once, so the done text is hardly seen; the library holds the
        // done state for a moment and animates the height back to zero.
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
