/*
 * Page transformer that clamps a page's position to [-1, 1] and scales the page linearly between
 * MIN_SCALE, at the edges, and MAX_SCALE, at the center. Both constants are 1.0, so the slope is
 * zero and every page stays at scale 1.
 */
package cn.brilelix.partybuild.view;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 伸缩效果
 */

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // This is 1 for the centered page and falls to 0 at position -1 or 1; for example, 0.25
        // gives 0.75.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);

        if (Build.VERSION.SDK_INT < 19)
            view.getParent().requestLayout();
    }
}
