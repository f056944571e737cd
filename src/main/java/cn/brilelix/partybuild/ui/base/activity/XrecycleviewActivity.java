/*
 * Base for paged list screens built on XRecyclerView. onCreate creates the PageManager. onResume
 * installs the adapter from setBaAdapter and, unless cancelled, calls refreshData, which shows the
 * buffer view and calls the subclass's loadData. Pull-to-refresh resets the page index to 0 and
 * load-more advances it; both then call loadData. Result handling can use checkListException for
 * errors and refreshView to update the list, which picks the matching completion call from the
 * page index.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class XrecycleviewActivity extends ToolBarBaseActivity
        implements BaseAdapter.AdapterItemClickListen, XRecyclerView.LoadingListener{

    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected LinearLayout buffer;
    @ViewById
    protected TextView noData;
    @ViewById(R.id.remind_no_data_root)
    protected View remindNoData;
    protected PageManager mPageManager;
    protected BaseAdapter mBaseAdapter;
    /**
     * Set through setCancelLoadDataOnResume; when true, onResume still rebuilds the adapter but
     * skips refreshData.
     */
    private boolean cancelLoadDataOnResume;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @AfterViews
    protected void setUpViews(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, re-attaching whatever setBaAdapter returns together with the
        // loading and item-click listeners.
        setAdapter();
        setNoDataLocation();
        if(!cancelLoadDataOnResume)
            refreshData();
    }

    private void setNoDataLocation() {
        noData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                if(!isDestroy) {
                    noData.getLocationOnScreen(location);
                    // The listener removes itself after its first layout pass, so the position
                    // check runs once per registration; each resume registers a new one.
                    noData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // A screen y of 0 means noData starts under the status bar, so its top margin
                    // is pushed down by the status bar height.
                    if(location[1]==0){
                        StausBarHelper stausBarHelper=new StausBarHelper(XrecycleviewActivity.this);
                        // This cast requires noData's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noData.getLayoutParams();
                        layoutParams.topMargin=stausBarHelper.getStatusBarHeight();
                    }
                }
            }
        });
    }

    private void init() {
        mPageManager=new PageManager(0);
    }

    protected  void setAdapter(){
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(this);
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }

    @UiThread
    protected void refreshView(){
        // This can run on the UI thread after onDestroy, so both isDestroy and a null xrecycleview
        // are checked.
        if(isDestroy)
            return;
        if(mBaseAdapter!=null){
            // The empty-list hint follows the adapter's item count on every refresh.
            setShowRemindNoData(mBaseAdapter.getItemCount()==0);
            mBaseAdapter.notifyDataSetChanged();
        }
        // Page index 0 means the last request was a refresh, so the pull header is closed; any
        // other index closes the load-more footer instead.
        if(mPageManager.getPageIndex()==0){
            if(xrecycleview!=null)
                xrecycleview.refreshComplete();
        }else{
            if(xrecycleview!=null)
                xrecycleview.loadMoreComplete();
        }
    }

    protected abstract void loadData();

    protected abstract BaseAdapter setBaAdapter();

    @Override
    public void onAdapterItemClickListen(Object model) {

    }

    @UiThread
    @Override
    protected void loadError() {
        if(isDestroy)
            return;
        showView(noData,View.VISIBLE);
        // Six evenly spaced keyframes over 2000 ms: the view fades in during 0–400 ms, stays fully
        // visible until 1600 ms, and fades out by 2000 ms, after which onAnimationEnd sets it
        // GONE.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(noData,"alpha",0f,1f,1f,1f,1f,0f);
        objectAnimator.addUpdateListener(valueAnimator -> noData.invalidate());
        objectAnimator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showView(noData,View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    protected void setNoMoreFooter() {
         // The footer is an empty view kept GONE in every state, so neither a loading nor a
         // no-more footer is ever shown.
         xrecycleview.setFootView(new View(this), new CustomFooterViewCallBack() {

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
        setShowRemindNoData(false);
        // A refresh always restarts at page 0, which refreshView later uses to choose
        // refreshComplete.
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Stops once the index equals the page count. With a count of 3 and index 2, index 3 is
        // still requested; the next call then only sets no-more.
        if(mPageManager.getPageIndex()==mPageManager.getPageCount()){
            xrecycleview.setNoMore(true);
            return;
        }
        mPageManager.setPageIndex(mPageManager.getPageIndex()+1);
        loadData();
    }

    protected void reload(){
        // Unlike onRefresh, this does not reset the list view or hide the empty hint before
        // loading.
        mPageManager.setPageIndex(0);
        loadData();
    }

    @Override
    protected void refreshData(){
        // The buffer shown here is hidden again in checkListException.
        showView(buffer,View.VISIBLE);
        loadData();
    }

    public void setCancelLoadDataOnResume(boolean cancel){
        cancelLoadDataOnResume=cancel;
    }

    @Override
    protected void onDestroy() {
        if(xrecycleview!=null){
            xrecycleview.destroy();
            // Nulling the field makes any refreshView call that arrives late skip the list view.
            xrecycleview=null;
        }
        super.onDestroy();
    }

    protected void setShowRemindNoData(boolean showRemindNoData){
        showView(remindNoData,showRemindNoData?View.VISIBLE:View.GONE);
    }

    /**
     * The buffer is hidden on every outcome. Returns true when the caller should stop:
     * "interrupted" stops silently, and a null or empty message plays the loadError animation. Any
     * other message returns false.
     */
    protected boolean checkListException(String errorMsg) {
        showView(buffer, View.GONE);
        if ("interrupted".equals(errorMsg)) {
            return true;
        } else if (TextUtils.isEmpty(errorMsg)) {
            loadError();
            return true;
        }
        return false;
    }

}
