/*
 * Shows each HomeMenuGroup as a titled row holding a ViewPager. The pager splits the group's menus
 * into pages of up to four, each page a one-row four-column grid driven by MyHomeMenuAdapter.
 * onBindViewHolder sizes the pager and then calls setViewPager. setViewPager builds the pages and
 * a row of dot indicators, and it installs a page-change listener that recolours the dots.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.pub.adapter.PagerAdapterImpl;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.ArrayList;
import java.util.List;

public class MyHomeMenuGroupAdapter extends BaseAdapter {
    public MyHomeMenuGroupAdapter(Context cxt, List<HomeMenuGroup> list) {
        super(cxt, list);
    }

    protected  int noFocusResId = R.drawable.point_gray;
    protected  int focusResId = R.drawable.point_red;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_home3));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMenuGroup tempHomeMenuGroup = (HomeMenuGroup) mList.get(position);
        ViewHolder homeViewHolder = (ViewHolder) holder;
        // A null group leaves the holder unchanged, as does an empty menu list below. In both
        // cases a recycled holder keeps its previous title or pages.
        if(tempHomeMenuGroup==null)
            return;
        homeViewHolder.title.setText(tempHomeMenuGroup.getGroupName());
        List<HomeMenu> homeMenus = tempHomeMenuGroup.getList();
        if(homeMenus==null || homeMenus.isEmpty())
            return;

        // The pager height becomes the ic_all drawable's intrinsic height plus 45 dp converted to
        // pixels. This leaves room for one row of icons and their labels. The layout params are
        // edited in place before the pager is laid out.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeViewHolder.viewPager.getLayoutParams();
        Drawable drawable = ContextCompat.getDrawable(cxt, R.drawable.ic_all);
        int height = drawable.getIntrinsicHeight();
        layoutParams.height = height+DensityUtil.dip2px(cxt,45);
        setViewPager(homeViewHolder.viewPager,homeViewHolder.viewPoints,homeMenus);
    }

    private void setViewPager(ViewPager viewPager,LinearLayout viewPoints,List<HomeMenu> homeMenus) {
        // Earlier page views are removed before new ones are added, because the holder may be
        // recycled.
        viewPager.removeAllViews();
        int pageSize = 0;
        // This is ceiling division by 4. For example, 9 menus give 9/4 + 1 = 3 pages, and 8 menus
        // give exactly 2.
        if(homeMenus.size()%4 != 0){
            pageSize = homeMenus.size()/4 +1;
        }else{
            pageSize = homeMenus.size()/4;
        }

        ArrayList<View> views = new ArrayList<>();
        for(int i=0;i<pageSize;i++){
            // Each page is inflated without a parent. The ViewPager's adapter attaches it later.
            View inflate = LayoutInflater.from(cxt).inflate(R.layout.recycleview, null);
            RecyclerView recycleview = (RecyclerView) inflate.findViewById(R.id.recycleview);
            recycleview.setPadding(0,0,0,0);
            recycleview.setLayoutManager(new GridLayoutManager(cxt,4));
            List<HomeMenu> curHomeMenus = new MSaveList<>();
            for(int j=0;j<4;j++){
                // Page i holds items i*4 through i*4+3. With 9 menus, page 2 stops after index 8
                // and holds one item.
                int curPosition = i*4+j;
                if(curPosition>=homeMenus.size()){
                    break;
                }
                curHomeMenus.add(homeMenus.get(curPosition));
            }
            recycleview.setAdapter(new MyHomeMenuAdapter(cxt,curHomeMenus));
            views.add(inflate);
        }
        // The prepared page views are handed to PagerAdapterImpl, which replaces any previous
        // adapter.
        viewPager.setAdapter(new PagerAdapterImpl(views));

        // The array is sized for every page, but it is filled only when there is more than one
        // page. A single page shows no dots.
        final TextView[] pagePoints = new TextView[pageSize];
        viewPoints.removeAllViews();
        if(pageSize>1) {
            for (int i = 0; i < pageSize; i++) {
                TextView textView = new TextView(cxt);
                // Each dot is 9 by 9 raw pixels, while its right margin is 5 dp converted to
                // pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(9, 9);
                textView.setLayoutParams(layoutParams);
                layoutParams.rightMargin = DensityUtil.dip2px(cxt, 5);
                pagePoints[i] = textView;
                // The first dot starts highlighted because a freshly set adapter shows page 0.
                if (i == 0) {
                    pagePoints[i].setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorDeepRed));
                } else {
                    pagePoints[i].setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorE0));
                }
                viewPoints.addView(textView);
            }
        }

        // Listeners from an earlier bind of the same holder are cleared, so only this listener
        // updates the current dot array.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Within the loop, the selected page's dot is set to deep red, and every other dot
                // is set to the E0 colour.
                for (int i = 0; i < pagePoints.length; i++) {
                    pagePoints[position].setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorDeepRed));
                    if (position != i) {
                        pagePoints[i].setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorE0));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The row holder for adapter_home3. It needs views with ids title, viewPager and viewPoints,
     * the last being a LinearLayout that holds the dots.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ViewPager viewPager;
        LinearLayout viewPoints;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            viewPoints = (LinearLayout) itemView.findViewById(R.id.viewPoints);
        }
    }
}
