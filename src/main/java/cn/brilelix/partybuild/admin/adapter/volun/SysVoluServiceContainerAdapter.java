/*
 * Renders a vertical list of service sections, each a VoluServiceContainer whose type picks one of
 * three row layouts: a looping horizontal carousel of cards, a two-column grid, or a plain
 * vertical list. getItemViewType maps the container type to an ITEM_TYPE ordinal,
 * onCreateViewHolder turns that ordinal into a holder, and onBindViewHolder fills the holder from
 * the container's VoluService list. Grid and vertical rows get a fresh VoluServiceAdapter on every
 * bind, while carousel rows go through setViewPager and getViews. The click listener and the
 * carousel page width are fixed at construction and shared by every row.
 */
package cn.brilelix.partybuild.admin.adapter.volun;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.adapter.PagerAdapterImpl;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.VoluServiceAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluServiceContainer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.view.ClipViewPager;
import cn.brilelix.partybuild.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class SysVoluServiceContainerAdapter extends BaseAdapter {
    /**
     * Width in pixels given to each carousel pager, computed once in the constructor from the
     * screen width.
     */
    private int pageWidth;
    /**
     * Passed to every inner adapter and every carousel card; it stays null when the two-argument
     * constructor is used.
     */
    private AdapterItemClickListen mAdapterItemClickListen;

    /**
     * Chains to the two-argument constructor first, so the page width is measured before the
     * listener is stored.
     */
    public SysVoluServiceContainerAdapter(Context context, List<VoluServiceContainer> list, AdapterItemClickListen mAdapterItemClickListen) {
        this(context, list);
        this.mAdapterItemClickListen = mAdapterItemClickListen;
    }

    public SysVoluServiceContainerAdapter(Context context, List<VoluServiceContainer> list) {
        super(context, list);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Screen width less five 15dp gaps; e.g. on a 1080px screen where dip2px turns 15dp into
        // 45px, 1080 - 225 = 855px, and the rest of the width is left around the narrowed pager.
        this.pageWidth = screenWidth - DensityUtil.dip2px(cxt, 15) * 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the carousel, type 2 the grid, and any other value, including 0 or
        // unknown codes, falls back to the vertical list.
        if (1 == ((VoluServiceContainer) mList.get(position)).getType()) {
            return ITEM_TYPE.TYPE_RECY_HORIZONTAL.ordinal();
        } else if (2 == ((VoluServiceContainer) mList.get(position)).getType()) {
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        } else {
            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Grid and vertical rows share one layout; they differ only in holder setup and in the
        // layout manager set during binding.
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        } else if (viewType == ITEM_TYPE.TYPE_RECY_HORIZONTAL.ordinal()) {
            return new ViewHolderHorizontal(inflateViewLayout(parent, R.layout.adapter_volu_service_pager));
        } else {
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<VoluService> voluServiceList = ((VoluServiceContainer) mList.get(position)).getVoluService();
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolderGrid = (ViewHolderGrid) holder;
            // A new inner adapter is built on every bind; 1 here, against 2 for vertical rows, is
            // passed through to VoluServiceAdapter, and the listener is attached so item clicks
            // reach this adapter's listener.
            VoluServiceAdapter adapter = new VoluServiceAdapter(cxt, voluServiceList, 1);
            // Two columns, so five services fill three rows with the last one half empty.
            viewHolderGrid.recycleview.setLayoutManager(new GridLayoutManager(cxt, 2));
            viewHolderGrid.recycleview.setAdapter(adapter);
            viewHolderGrid.recycleview.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        } else if (holder instanceof ViewHolderHorizontal) {
            ViewHolderHorizontal viewHolderHorizontal = (ViewHolderHorizontal) holder;
            // 俩参数 一个是数据集 一个是父容器
            if (voluServiceList.size() > 0) {
                int j = 0;
                // Writes a 1-based position label into each service, e.g. three services get 1/3,
                // 2/3 and 3/3; j tracks i exactly, so labels follow list order, and because the
                // objects change in place, the padded copies in setViewPager carry the same
                // labels.
                for (int i = 0; i < voluServiceList.size(); i++) {
                    VoluService voluService = voluServiceList.get(j);
                    j++;
                    voluService.setProgress(j + "/" + voluServiceList.size());
                }
                setViewPager(viewHolderHorizontal.viewPager, voluServiceList);
            }
        } else {
            ViewHolderVertical viewHolderVertical = (ViewHolderVertical) holder;
            // The linear manager stacks the services top to bottom.
            VoluServiceAdapter adapter = new VoluServiceAdapter(cxt, voluServiceList, 2);
            viewHolderVertical.recycleview.setLayoutManager(new LinearLayoutManager(cxt));
            viewHolderVertical.recycleview.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        }
    }

    /**
     * 父容器 封装
     */
    class ViewHolderHorizontal extends RecyclerView.ViewHolder {
        ClipViewPager viewPager;

        public ViewHolderHorizontal(View itemView) {
            super(itemView);
            viewPager = (ClipViewPager) itemView.findViewById(R.id.viewPager);
            // The pager is narrowed to pageWidth; the cast requires the pager's parent in
            // adapter_volu_service_pager to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.width = SysVoluServiceContainerAdapter.this.pageWidth;
            viewPager.setLayoutParams(layoutParams);
            // Touches anywhere on the surrounding container are forwarded to the pager, so a drag
            // that starts outside its narrowed width still turns pages.
            itemView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        }
    }

    /**
     * 父容器 封装
     */
    class ViewHolderVertical extends RecyclerView.ViewHolder {
        RecyclerView recycleview;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }

    /**
     * Sets up a looping carousel: the list is padded with its last item in front and its first
     * item at the back, the pager starts on the real first item, and landing on either pad jumps
     * without animation to the matching real item.
     */
    private void setViewPager(ClipViewPager viewPager, List<VoluService> innists) {

        final List<VoluService> all = new ArrayList<>();
        all.clear();
        all.addAll(innists);
        // Clears page views left from an earlier binding of this recycled pager before the new
        // adapter is set.
        viewPager.removeAllViews();
        // For [A, B, C] this gives [C, A, B, C, A]; the second add reads index 1, which after the
        // insert is the original first item. A single item A becomes [A, A, A].
        all.add(0, all.get(all.size() - 1));
        all.add(all.get(1));
        // Keeps every page, pads included, alive, so the jump between a pad and its twin lands on
        // an already built page.
        viewPager.setOffscreenPageLimit(all.size());
        viewPager.setPageMargin(DensityUtil.dip2px(cxt, 15));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        PagerAdapterImpl adapter = new PagerAdapterImpl(getViews(all));
        viewPager.setAdapter(adapter);
        // Index 1 is the first real item, skipping the leading pad.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (all.size() > 1) {
                    // With [C, A, B, C, A], reaching index 0 (the C pad) jumps to index 3, the
                    // real C, and reaching index 4 (the A pad) jumps to index 1, the real A; false
                    // skips the slide animation.
                    if (position < 1) {
                        int k = all.size() - 2;
                        viewPager.setCurrentItem(k, false);
                    } else if (position > all.size() - 2) {
                        viewPager.setCurrentItem(1, false);
                    }

                }
            }
        });
    }

    /**
     * Builds one card per entry of the padded list, so duplicated items get their own views that
     * share the same VoluService.
     */
    private ArrayList<View> getViews(List<VoluService> beans) {
        View view;
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            final VoluService voluService = beans.get(i);
            view = cxt.getLayoutInflater().inflate(R.layout.adapter_volu_horizontal, null);
            // Four known titles get a matching background; any other title keeps the background
            // from adapter_volu_horizontal.
            if ("爱心榜".equals(voluService.getTitle())) {
                view.setBackgroundResource(R.drawable.love_list);
            } else if ("收到的微心愿".equals(voluService.getTitle())) {
                view.setBackgroundResource(R.drawable.micro_aspiration);
            } else if ("注册志愿者".equals(voluService.getTitle())) {
                view.setBackgroundResource(R.drawable.registered_volunteers);
            } else if ("发起志愿活动".equals(voluService.getTitle())) {
                view.setBackgroundResource(R.drawable.volunteer_activities);
            }
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView countView = (TextView) view.findViewById(R.id.count);
            titleView.setText(voluService.getTitle());
            // A count of zero hides the count view, and GONE also frees its space.
            if (voluService.getNums() == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText(voluService.getNums() + "");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterItemClickListen.onAdapterItemClickListen(voluService);
                }
            });
            // The tag is the index in the padded list, so the first real card has tag 1.
            view.setTag(i);
            views.add(view);
        }

        return views;
    }

    /**
     * 宫格适配器 封装
     */
    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        RecyclerView recycleview;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleview.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(cxt, 10);
            recycleview.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each constant's ordinal is the view type value used by getItemViewType and
     * onCreateViewHolder, so reordering the constants changes those numbers but keeps both methods
     * consistent.
     */
    protected enum ITEM_TYPE {
        // 横向填充的组件
        TYPE_RECY_HORIZONTAL,
        // 2*n个宫格的组件
        TYPE_RECY_GRID,
        // 上下滑动的组件
        TYPE_RECY_VERTICAL
    }
}
