/*
 * Serves a fixed list of prebuilt views as ViewPager pages, and each view is its own page key.
 */
package cn.brilelix.partybuild.ui.pub.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerAdapterImpl extends PagerAdapter {

    private ArrayList<View> viewList;

    public PagerAdapterImpl(ArrayList<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the added view as the key lets isViewFromObject match pages by identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view at this position is the same object that instantiateItem returned as the key.
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
