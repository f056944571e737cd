/*
 * Abstract pull-to-refresh list fragment built on XRecyclerView, where subclasses supply the
 * adapter through setBaAdapter and the fetch through loadData. mPageManager's page index is shared
 * state: onRefresh and reload set it to 0, onLoadMore advances it, and refreshView reads it to end
 * either the refresh or the load-more animation. Each onResume installs a fresh adapter and
 * reloads, unless reloads on resume are cancelled and the new adapter already has items. loadError
 * fades a no-data notice in and out, and checkListException and checkActvityIsDestroy hide the
 * loading buffer before a caller goes on.
 */
package cn.brilelix.partybuild.ui.base.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.PageManager;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.StausBarHelper;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseRecycleFragment extends BaseFragment implements BaseAdapter.AdapterItemClickListen, XRecyclerView.LoadingListener {
    /**
     * Views are bound by AndroidAnnotations after the view is created, so they are null before
     * that.
     */
    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected TextView noData;
    @ViewById(R.id.remind_no_data_root)
    protected View remindNoData;
    @ViewById
    protected LinearLayout buffer;
    protected PageManager mPageManager;
    protected BaseAdapter mBaseAdapter;
    /**
     * When true, onResume skips the reload as long as the adapter has items.
     */
    private boolean cancelLoadDataOnResume;

    /**
     * Called on every onResume, so it may return a new adapter each time.
     */
    protected abstract BaseAdapter setBaAdapter();

    /**
     * Fetches the page given by mPageManager's current index, which callers set before calling
     * this.
     */
    protected abstract void loadData();

    @AfterViews
    protected void setUpViews() {
    }
    @Override
    public void onResume() {
        super.onResume();
        setAdapter();
        setNoDataLocation();
        if (cancelLoadDataOnResume&&mBaseAdapter.getItemCount() != 0) {
        } else {
            refreshData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    private void setNoDataLocation() {
        // Waits for layout so the screen position is real. If noData sits at the very top (y = 0),
        // it is pushed down by the status bar height. The listener removes itself after one run,
        // but only if the fragment is not stopped.
        noData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                if (!isDestroy) {
                    noData.getLocationOnScreen(location);
                    noData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (location[1] == 0) {
                        ((LinearLayout.LayoutParams) noData.getLayoutParams()).topMargin = new StausBarHelper(getActivity()).getStatusBarHeight();
                    }
                }
            }
        });
    }

    private void init() {
        mPageManager = new PageManager(0);
    }

    protected void setAdapter() {
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }


    @UiThread
    protected void refreshView() {
        if (!isDestroy) {
            // 设置显示无数据提示
            if (mBaseAdapter != null) {
                // Shows the no-data notice only when the adapter is empty.
                setShowRemindNoData(mBaseAdapter.getItemCount() == 0 ? true : false);
                mBaseAdapter.notifyDataSetChanged();
            }
            // Page index 0 means the load was a refresh, so the pull-refresh header is closed; any
            // other index closes the load-more footer.
            if (mPageManager.getPageIndex() == 0) {
                if (xrecycleview != null) {
                    xrecycleview.refreshComplete();
                }

            } else {
                if (xrecycleview != null) {
                    xrecycleview.loadMoreComplete();
                }

            }
        }
    }
    @UiThread
    @Override
    protected void loadError() {
        if (!isDestroy) {
            showView(noData, View.VISIBLE);
            // Six alpha values over 2000 ms give five 400 ms steps: fade in for 400 ms, stay fully
            // visible for 1200 ms, then fade out for 400 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(noData, "alpha", 0f, 1f, 1f, 1f, 1f, 0f);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (noData != null) {
                        noData.invalidate();
                    }
                }
            });
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The notice is hidden again once the fade-out ends.
                    showView(noData, View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            objectAnimator.setDuration(2000);
            objectAnimator.start();
        }
    }

    protected void setNoMoreFooter() {
        // Replaces the footer with a blank view kept GONE in every state, so loading more shows
        // nothing.
        xrecycleview.setFootView(new View(getActivity()), new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
                yourFooterView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
                yourFooterView.setVisibility(View.GONE);
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
                yourFooterView.setVisibility(View.GONE);
            }
        });
    }

    protected void setNoRefresh() {
        xrecycleview.setPullRefreshEnabled(false);
    }

    @Override
    public void onRefresh() {
        xrecycleview.reset();
        // The no-data notice is hidden before page 0 is fetched again.
        setShowRemindNoData(false);
        mPageManager.setPageIndex(0);
        loadData();
    }


    @Override
    public void onLoadMore() {
        // Stops when the index reaches the page count. With a page count of 3, index 2 loads index
        // 3, and the next call at index 3 only marks no more.
        if (mPageManager.getPageIndex() == mPageManager.getPageCount()) {
            xrecycleview.setNoMore(true);
        } else {
            mPageManager.setPageIndex(mPageManager.getPageIndex() + 1);
            loadData();
        }
    }

    /**
     * Unlike refreshData, this does not show the loading buffer.
     */
    protected void reload() {
        mPageManager.setPageIndex(0);
        loadData();
    }

    protected void refreshData() {
        showView(buffer, View.VISIBLE);
        loadData();
    }

    public void setCancelLoadDataOnResume(boolean cancelLoadDataOnResume) {
        this.cancelLoadDataOnResume = cancelLoadDataOnResume;
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
    }

    @Override
    public void onDestroy() {
        // The recycler view is released before super.onDestroy and then nulled, so later code must
        // null-check it.
        if (xrecycleview != null) {
            xrecycleview.destroy();
            xrecycleview = null;
        }
        super.onDestroy();
    }

    protected void setShowRemindNoData(boolean showRemindNoData) {
        showView(remindNoData, showRemindNoData ? View.VISIBLE : View.GONE);
    }

    /**
     * Always hides the buffer. It returns true, meaning the caller should stop, for "interrupted"
     * or an empty or null message; an empty message also shows the error notice. Any other message
     * returns false.
     */
    protected boolean checkListException(String exception) {
        showView(buffer, View.GONE);
        if ("interrupted".equals(exception)) {
            return true;
        }
        if (TextUtils.isEmpty(exception)) {
            loadError();
            return true;
        }
        return false;
    }

    /**
     * Returns true and hides the buffer when the fragment has no host activity, so callers can
     * drop a late response.
     */
    protected boolean checkActvityIsDestroy() {
        if(getActivity()!=null){
            return  false;
        }else {
            showView(buffer,View.GONE);
            return true;
        }
    }

}
