// Stand-in for com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack (XRecyclerView library): state callbacks for a footer set with setFootView.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/**
 * 自定义 footer 的状态回调：XRecyclerView 不改自定义 footer，只把状态交给这里。
 */
public interface CustomFooterViewCallBack {

    /** 开始加载更多。 */
    void onLoadingMore(View yourFooterView);

    /** 加载更多结束。 */
    void onLoadMoreComplete(View yourFooterView);

    /** 没有更多数据（noMore 为 false 时表示恢复）。 */
    void onSetNoMore(View yourFooterView, boolean noMore);
}
