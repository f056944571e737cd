/*
 * A load-more footer whose setState and setProgressStyle overrides have empty bodies, so state and
 * progress-style calls from the list leave this footer unchanged.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

/**
 * 上拉加载
 * 屏蔽系统提供的footer
 */
public class MyLoadingMoreFooter extends LoadingMoreFooter {
    public MyLoadingMoreFooter(Context context) {
        super(context);
    }

    public MyLoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public void setProgressStyle(int style) {
    }
}
