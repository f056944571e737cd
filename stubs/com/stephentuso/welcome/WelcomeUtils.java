// Stand-in for com.stephentuso.welcome.WelcomeUtils (welcome-android library): the parallax helper.
package com.stephentuso.welcome;

import android.view.View;
import android.view.ViewGroup;

/**
 * 欢迎页工具。
 */
public final class WelcomeUtils {

    private WelcomeUtils() {
    }

    /**
     * 视差效果：页面滑动 offsetPixels 时，root 的第 i 个子 View 水平平移
     * offsetPixels × (startParallaxFactor + i × parallaxInterval)，各层移动快慢不同。
     * recursive 为 true 时子 ViewGroup 不整体平移，而是对它的子 View 从该层的系数起同样处理。
     * root 不是 ViewGroup 时按 startParallaxFactor 平移它本身。
     */
    public static void applyParallaxEffect(View root, boolean recursive, int offsetPixels,
                                           float startParallaxFactor, float parallaxInterval) {
        if (!(root instanceof ViewGroup)) {
            root.setTranslationX(offsetPixels * startParallaxFactor);
            return;
        }
        ViewGroup group = (ViewGroup) root;
        float factor = startParallaxFactor;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (recursive && child instanceof ViewGroup) {
                applyParallaxEffect(child, true, offsetPixels, factor, parallaxInterval);
            } else {
                child.setTranslationX(offsetPixels * factor);
            }
            factor += parallaxInterval;
        }
    }
}
