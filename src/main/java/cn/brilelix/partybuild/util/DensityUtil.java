/*
 * Converts between dp, sp and pixels using the current resources' display metrics, and reports the
 * screen size in pixels.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g.
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so sp values follow it.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px 转 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 屏幕宽高 (px): [0] 宽, [1] 高
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
