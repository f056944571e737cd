// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView library): RecyclerView with pull-to-refresh, load-more, header views and a footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、加载更多、头部 View 的 RecyclerView。
 * <p>
 * setAdapter 把使用者的 adapter 包进内部 adapter，行的顺序是：第 0 行下拉刷新头（ArrowRefreshHeader），
 * 然后 addHeaderView 加入的头部，然后使用者的条目，最后（允许加载更多时）footer。
 * 使用者 adapter 的 notify 会按头部行数偏移后转给列表；getAdapter 返回使用者的 adapter。
 * <p>
 * 加载更多：允许加载更多、设置了 LoadingListener、不在加载中、没有 setNoMore(true)、不在刷新中，
 * 且最后一个条目可见时调用 onLoadMore（滚动停止时；或滚动后列表超出一屏而末尾已可见时）。
 * loadMoreComplete / setNoMore 结束加载状态。
 */
public class XRecyclerView extends RecyclerView {
    /** 内部 adapter 保留的 view type，使用者的 type 不能落在这一段。 */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_FIRST = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 100000;
    private static final int TYPE_RESERVED_END = Integer.MIN_VALUE + 200000;
    /** 下拉距离与头部变高的比例。 */
    private static final float DRAG_RATE = 3f;

    private ArrowRefreshHeader mRefreshHeader;
    private View mFootView;
    /** 每换一次 footer 换一个 type，旧 footer 的 ViewHolder 不会被复用。 */
    private int mFooterType = TYPE_FOOTER_FIRST;
    private CustomFooterViewCallBack footerViewCallBack;
    private final List<View> mHeaderViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingMoreFooter(context);
        // 布局里没指定 layoutManager 时按竖直列表显示
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            mRefreshHeader.refreshComplete();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
        notifyStructureChanged();
    }

    /**
     * 加一个头部 View，显示在刷新头之后、条目之前。
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyStructureChanged();
    }

    /**
     * 换掉默认 footer；之后加载状态只通过 callBack 告诉使用者，footer 的显示由使用者决定。
     */
    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        if (view == null) {
            return;
        }
        mFootView = view;
        footerViewCallBack = callBack;
        mFooterType++;
        if (mFooterType >= TYPE_HEADER_FIRST) {
            mFooterType = TYPE_FOOTER_FIRST;
        }
        notifyStructureChanged();
    }

    /**
     * 主动刷新：展开刷新头并调用 onRefresh（需允许下拉刷新且设置了 LoadingListener）。
     */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            scrollToPosition(0);
            mLoadingListener.onRefresh();
        }
    }

    /** 刷新结束，收起刷新头。 */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /** 加载更多结束；已设 noMore 时 footer 仍显示“没有更多”。 */
    public void loadMoreComplete() {
        isLoadingData = false;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadMoreComplete(mFootView);
        } else if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(isNoMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /** 设为 true 后不再加载更多，footer 显示“没有更多”；false 恢复。也结束加载状态。 */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (footerViewCallBack != null) {
            footerViewCallBack.onSetNoMore(mFootView, noMore);
        } else if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * 重新开始分页：清掉 noMore 和加载更多状态。刷新头不动（调用方在 onRefresh 开头调用，
     * 刷新头由 refreshComplete 收起）。
     */
    public void reset() {
        // The library's reset also calls refreshComplete; this one leaves the refresh header as it
        // is.
        setNoMore(false);
        loadMoreComplete();
    }

    /** 页面销毁时调用：去掉监听，断开与使用者 adapter 的联系。 */
    public void destroy() {
        mLoadingListener = null;
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
    }

    /** 使用者 adapter 中 position 处的条目有变化（payload 原样传给 onBindViewHolder）。 */
    public void notifyItemChanged(int position, Object payload) {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemChanged(position + mWrapAdapter.getHeadersCount(), payload);
        }
    }

    /**
     * listData 中 position 处的条目已被删掉：列表移除那一行，并重新绑定其后的行（位置都前移了一位）。
     */
    public <T> void notifyItemRemoved(List<T> listData, int position) {
        if (mWrapAdapter == null) {
            return;
        }
        int start = position + mWrapAdapter.getHeadersCount();
        mWrapAdapter.notifyItemRemoved(start);
        int changed = listData.size() - position;
        if (changed > 0) {
            mWrapAdapter.notifyItemRangeChanged(start, changed);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** 返回使用者设置的 adapter（不是内部包装的 adapter）；没设置时为 null。 */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fitGridSpans(layout);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore(false);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 布局后也会以 (0, 0) 回调，只有真的滚动了才看是否到底
        if (dx != 0 || dy != 0) {
            checkLoadMore(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (pullRefreshEnabled && isOnTop()
                        && mRefreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // 正在拉出刷新头，列表本身不滚动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // No AppBarLayout state is checked here, unlike the library, which only starts a
                // pull refresh while an enclosing AppBarLayout is expanded.
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.releaseAction()
                        && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** 刷新头（第 0 行）已摆进列表，即列表在顶部。 */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    /**
     * 满足条件时进入加载状态并调用 onLoadMore。onlyWhenOverflowing 为 true 时（滚动之后）
     * 只在列表行数多于已摆出的行时触发，一屏放得下的短列表不会自己加载下一页。
     */
    private void checkLoadMore(boolean onlyWhenOverflowing) {
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore
                || mWrapAdapter == null
                || mRefreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int total = mWrapAdapter.getItemCount();
        // 最后一个条目（footer 的前一行）
        int lastItem = total - 2;
        if (lastVisiblePosition(layoutManager) < lastItem) {
            return;
        }
        if (onlyWhenOverflowing && layoutManager.getChildCount() >= total) {
            return;
        }
        isLoadingData = true;
        if (footerViewCallBack != null) {
            footerViewCallBack.onLoadingMore(mFootView);
        } else if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_LOADING);
        }
        mLoadingListener.onLoadMore();
    }

    private int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int max = NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return last == null ? NO_POSITION : layoutManager.getPosition(last);
    }

    /** 网格布局下头部、footer 占满一行。 */
    private void fitGridSpans(LayoutManager layout) {
        if (!(layout instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layout;
        final GridLayoutManager.SpanSizeLookup userLookup = grid.getSpanSizeLookup();
        if (userLookup instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup(grid, userLookup));
    }

    /** 头部、footer 改变后整体刷新（不做逐行动画，避免同一个 View 同时出现在两个 ViewHolder 里）。 */
    private void notifyStructureChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup userLookup;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup userLookup) {
            this.grid = grid;
            this.userLookup = userLookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null || mWrapAdapter.isFixed(position)) {
                return grid.getSpanCount();
            }
            return userLookup == null ? 1 : userLookup.getSpanSize(position - mWrapAdapter.getHeadersCount());
        }
    }

    /** 头部、footer 用的 ViewHolder。 */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 包住使用者 adapter：在前面加刷新头和头部、在后面加 footer，并把使用者的 notify 转过来。
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        private boolean registered;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                int offset = getHeadersCount();
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + offset + i, toPosition + offset + i);
                }
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(observer);
            registered = true;
        }

        void release() {
            if (registered) {
                adapter.unregisterAdapterDataObserver(observer);
                registered = false;
            }
        }

        /** 条目前的行数：刷新头 + 头部 View。 */
        int getHeadersCount() {
            return 1 + mHeaderViews.size();
        }

        private boolean hasFooter() {
            return loadingMoreEnabled;
        }

        boolean isFixed(int position) {
            return position < getHeadersCount() || position >= getHeadersCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            int headers = getHeadersCount();
            if (position < headers) {
                return TYPE_HEADER_FIRST + position - 1;
            }
            int inner = position - headers;
            if (inner < adapter.getItemCount()) {
                int type = adapter.getItemViewType(inner);
                if (type >= TYPE_REFRESH_HEADER && type < TYPE_RESERVED_END) {
                    throw new IllegalStateException("XRecyclerView reserves view types below " + TYPE_RESERVED_END);
                }
                return type;
            }
            return mFooterType;
        }

        @Override
        public long getItemId(int position) {
            if (isFixed(position)) {
                return getItemViewType(position);
            }
            return adapter.getItemId(position - getHeadersCount());
        }

        private View fixedView(int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return mRefreshHeader;
            }
            if (viewType == mFooterType) {
                return mFootView;
            }
            int index = viewType - TYPE_HEADER_FIRST;
            if (viewType >= TYPE_HEADER_FIRST && index < mHeaderViews.size()) {
                return mHeaderViews.get(index);
            }
            return null;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = fixedView(viewType);
            if (fixed == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (fixed.getParent() instanceof ViewGroup && fixed.getParent() != XRecyclerView.this) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            if (fixed.getLayoutParams() == null) {
                fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FixedViewHolder(fixed);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                return false;
            }
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
