/*
 * Drives a vertical list of sections, where each VoluServiceContainer picks one of three styles by
 * its type: a looping, narrowed ClipViewPager of cards (type 1), a two-column grid (type 2) or a
 * plain vertical list (anything else). getItemViewType maps the type to an ITEM_TYPE ordinal,
 * onCreateViewHolder picks the holder from that ordinal, and onBindViewHolder fills it with the
 * section's VoluService list. Grid and list sections get a fresh VoluServiceAdapter on each bind
 * whose clicks go to cxt, while pager cards report clicks to mAdapterItemClickListen. The pager
 * width is worked out once in the constructor and read by every ViewHolderHorizontal.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter;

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
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluServiceContainer;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.view.ClipViewPager;
import cn.brilelix.partybuild.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class VoluServiceContainerAdapter extends BaseAdapter {
    /**
     * Width of the horizontal pager in pixels, four fifths of the screen width; read by each
     * ViewHolderHorizontal when it is built.
     */
    private int pageWidth;
    public VoluServiceContainerAdapter(Context context, List<VoluServiceContainer> mList) {
        super(context, mList);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Multiplying before dividing keeps precision in integer maths: a 1080 px wide screen
        // gives 1080*4/5 = 864.
        pageWidth = outMetrics.widthPixels*4/5;
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 and 2 are recognised; every other type value falls through to the vertical list
        // style.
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
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        } else if (viewType == ITEM_TYPE.TYPE_RECY_HORIZONTAL.ordinal()) {
            return new ViewHolderHorizontal(inflateViewLayout(parent, R.layout.adapter_volu_service_pager));
        } else {
            // Grid and vertical sections inflate the same layout; they differ only in layout
            // manager and in what their holders and binds add.
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        List<VoluService> data = ((VoluServiceContainer)mList.get(position)).getVoluService();
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid holderGrid = (ViewHolderGrid) holder;
            // A new inner adapter and layout manager on every bind means a recycled holder never
            // shows the previous section's items; the third argument, 1 here and 2 in the list
            // branch, is passed to VoluServiceAdapter as is.
            VoluServiceAdapter serviceAdapter = new VoluServiceAdapter(cxt, data, 1);
            holderGrid.recycleview.setLayoutManager(new GridLayoutManager(cxt, 2));
            holderGrid.recycleview.setAdapter(serviceAdapter);
            holderGrid.recycleview.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
            // cxt must implement AdapterItemClickListen, otherwise this cast throws
            // ClassCastException at bind time.
            serviceAdapter.setAdapterItemClickListen((AdapterItemClickListen) cxt);
        } else if (holder instanceof ViewHolderHorizontal) {
            ViewHolderHorizontal holderHorizontal = (ViewHolderHorizontal) holder;
            // setViewPager reads the list's last element, so an empty section is skipped here and
            // its pager is left as it was.
            if (data.size() > 0) {
                setViewPager(holderHorizontal.viewPager, data);
            }
        } else {
            ViewHolderVertical holderVertical = (ViewHolderVertical) holder;
            VoluServiceAdapter serviceAdapter = new VoluServiceAdapter(cxt, data, 2);
            holderVertical.recycleview.setLayoutManager(new LinearLayoutManager(cxt));
            holderVertical.recycleview.setAdapter(serviceAdapter);
            serviceAdapter.setAdapterItemClickListen((AdapterItemClickListen) cxt);
        }
    }

    private void setViewPager(final ClipViewPager viewPager, List<VoluService> data) {
        // The listener of an earlier bind is cleared, so a recycled pager keeps only the new one.
        viewPager.clearOnPageChangeListeners();
        // A copy is padded so that the section's own list is not changed by the extra end pages.
        final List<VoluService> alls = new ArrayList<>();
        alls.clear();
        alls.addAll(data);
        //将最后一个View添加到第一个View的前面，将第一个View添加到最后一个View的后面
        viewPager.removeAllViews();
        // Worked example: data [A, B, C] becomes [C, A, B, C, A], where index 0 is a copy of the
        // last card and index 4 a copy of the first. The copies are the same objects, so clicking
        // one reports the same item as the real card.
        alls.add(0, alls.get(alls.size() - 1));
        alls.add(alls.get(1));

        // The limit equals the padded page count, so every page's view is kept rather than rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(alls.size());

        //设置页边距
        viewPager.setPageMargin(DensityUtil.dip2px(cxt, 15));
        viewPager.setPageTransformer(true, new ScalePageTransformer());

        viewPager.setAdapter(new PagerAdapterImpl(getViews(alls)));
        // Index 1 is the first real card, since index 0 is the padding copy of the last.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When the pager settles on a padding copy, it jumps without animation to the real
                // card with the same content. With [C, A, B, C, A] (size 5), landing on 0 jumps to
                // 3, the real C, and landing on 4 jumps to 1, the real A, so swiping looks endless
                // both ways.
                if (alls.size() > 1) {
                    if (position < 1) {
                        position = alls.size() - 2;
                        viewPager.setCurrentItem(position, false);
                    } else if(position > alls.size() - 2) {
                        position = 1;
                        viewPager.setCurrentItem(position, false);
                    }
                }
            }
        });
    }

    /**
     * Builds one card view per entry of the padded list, in order, so the view at index i matches
     * alls.get(i) and the pages handed to PagerAdapterImpl.
     */
    private ArrayList<View> getViews(List<VoluService> alls){
        ArrayList<View> views = new ArrayList<>();
        for(int i = 0;i<alls.size();i++){
            final VoluService childData = alls.get(i);
            View view = cxt.getLayoutInflater().inflate(R.layout.adapter_volu_horizontal, null);
            // The background is chosen by an exact match on the title text; a title outside these
            // four keeps the layout's own background.
            if("爱心榜".equals(childData.getTitle())){
                view.setBackgroundResource(R.drawable.love_list);
            }else if("收到的微心愿".equals(childData.getTitle())){
                view.setBackgroundResource(R.drawable.micro_aspiration);
            }else if("注册志愿者".equals(childData.getTitle())){
                view.setBackgroundResource(R.drawable.registered_volunteers);
            }else if("发起志愿活动".equals(childData.getTitle())){
                view.setBackgroundResource(R.drawable.volunteer_activities);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView contentNumber = (TextView) view.findViewById(R.id.count);
            title.setText(childData.getTitle());
            // A count of zero hides the number view; any other value is shown as text.
            if(childData.getNums() == 0){
                contentNumber.setVisibility(View.GONE);
            }else {
                contentNumber.setVisibility(View.VISIBLE);
                contentNumber.setText(childData.getNums()+"");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterItemClickListen.onAdapterItemClickListen(childData);
                }
            });
            // The tag is the index in the padded list, so the padding copies carry 0 and the last
            // index, not their place in the section.
            view.setTag(i);
            views.add(view);
        }
        return views;
    }

    protected enum ITEM_TYPE {
        TYPE_RECY_HORIZONTAL, TYPE_RECY_GRID, TYPE_RECY_VERTICAL
    }

    class ViewHolderHorizontal extends RecyclerView.ViewHolder {
        ClipViewPager viewPager;

        public ViewHolderHorizontal(View itemView) {
            super(itemView);
            viewPager = (ClipViewPager) itemView.findViewById(R.id.viewPager);
            // This cast requires the pager's parent in adapter_volu_service_pager to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.width = pageWidth;
            viewPager.setLayoutParams(layoutParams);
            // Touches on the wider page_container are handed to the pager, so swipes beside the
            // narrowed pager still move it.
            itemView.findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        }
    }

    class ViewHolderVertical extends RecyclerView.ViewHolder {
        RecyclerView recycleview;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        RecyclerView recycleview;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
            // This cast requires the RecyclerView's parent in adapter_volu_service_recy to be a
            // LinearLayout; the 10 dp bottom margin is added only for grid sections, not for the
            // vertical ones that share the layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycleview.getLayoutParams();
            params.bottomMargin = DensityUtil.dip2px(cxt,10);
            recycleview.setLayoutParams(params);
        }
    }
}
