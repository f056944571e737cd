/*
 * Finds the status bar height in pixels for the given activity.
 */
package cn.brilelix.partybuild.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;

/**
 * 状态栏高度
 */
public class StausBarHelper {

    private final Activity activity;

    public StausBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 状态栏高度 (px): 先取系统 dimen status_bar_height, 取不到时用窗口可见区域的顶部, 再不行按 25dp
     */
    public int getStatusBarHeight() {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and the id check then skips
        // this step.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int h = res.getDimensionPixelSize(id);
            if (h > 0) {
                return h;
            }
        }
        Rect frame = new Rect();
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The visible frame is known only after the window is laid out; before that top is 0
            // and the 25dp fallback applies, e.g. 75px at density 3.
            if (frame.top > 0) {
                return frame.top;
            }
        }
        return DensityUtil.dip2px(activity, 25);
    }
}
