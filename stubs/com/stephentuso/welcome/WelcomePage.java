// Stand-in for com.stephentuso.welcome.WelcomePage (welcome-android library): only its page-change listener interface.
package com.stephentuso.welcome;

/**
 * 欢迎页的一页。这里只保留页面滑动时通知页面 Fragment 的 OnChangeListener。
 */
public abstract class WelcomePage {

    /**
     * 欢迎页 ViewPager 的滑动事件，转给实现它的页面 Fragment。
     */
    public interface OnChangeListener {

        /** pageIndex 页滑动中；offsetPixels 为该页偏离原位的像素。 */
        void onWelcomeScreenPageScrolled(int pageIndex, float offset, int offsetPixels);

        /** pageIndex 页所在 ViewPager 的滑动状态变化。 */
        void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state);

        /** selectedPageIndex 页被选中。 */
        void onWelcomeScreenPageSelected(int pageIndex, int selectedPageIndex);
    }
}
