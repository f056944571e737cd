/*
 * Builds a sectioned screen in which each OnlineLecturesContainer in the list becomes one row,
 * with a layout chosen by that container's own type. Type 1 gives a header naming the member's
 * learning points, type 2 a three-column grid, and any other type a titled list with a "more"
 * link. Grid and list rows each hold a nested RecyclerView, which every bind fills with a new
 * OnlineLecturesAdapter over the container's lectures, using type code 1 or 2 to match. The click
 * listener given to the constructor is passed down to each nested adapter. The "more" link opens
 * MoreOnlineLecturesActivity_ with the section's title and url.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.activity.MoreOnlineLecturesActivity_;
import cn.brilelix.partybuild.ui.education.data.OnlineLectures;
import cn.brilelix.partybuild.ui.education.data.OnlineLecturesContainer;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 头布局、网格和列表的容器adapter
 */
public class OnlineLecturesContainerAdapter extends BaseAdapter {
    /**
     * Four fifths of the screen width in pixels, using integer division. For example, 1080 px
     * gives 4320 / 5 = 864, and 1081 px gives 4324 / 5 = 864, since the fraction is dropped.
     */
    private int pageWidth;
    private AdapterItemClickListen mAdapterItemClickListen;
    /**
     * Placed into the header text by onBindViewHolder.
     */
    private String personName;

    /**
     * Chains to the two-argument constructor first, so pageWidth is computed before the listener
     * and name are stored.
     */
    public OnlineLecturesContainerAdapter(Context context, List<OnlineLecturesContainer> list, AdapterItemClickListen onAdapterItemClickListen, String personName) {
        this(context, list);
        this.mAdapterItemClickListen = onAdapterItemClickListen;
        this.personName=personName;

    }

    /**
     * This form leaves mAdapterItemClickListen and personName null.
     */
    public OnlineLecturesContainerAdapter(Context context, List<OnlineLecturesContainer> list) {
        super(context, list);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        pageWidth = dm.widthPixels * 4 / 5;

    }

    @Override
    public int getItemViewType(int position) {
        // The type is read per item, so rows can mix. For example, containers typed [1, 2, 3] give
        // head, grid and vertical rows, and a type 0 or 5 also gives vertical.
        if (1 == ((OnlineLecturesContainer) mList.get(position)).getType()) {
            return ITEM_TYPE.TYPE_HEAD.ordinal();
        } else if (2 == ((OnlineLecturesContainer) mList.get(position)).getType()) {
            return ITEM_TYPE.TYPE_GRID.ordinal();
        } else {
            return ITEM_TYPE.TYPE_VERTICAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_GRID.ordinal()) {
            // The grid row inflates only a bare RecyclerView layout; its cells come from the
            // nested adapter.
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.recycleview));
        }else if(viewType==ITEM_TYPE.TYPE_HEAD.ordinal()){

            return new ViewHolderHead(inflateViewLayout(parent, R.layout.adapter_education_head));

        }
        else {
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_home_title));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnlineLecturesContainer onlineLecturesContainer= (OnlineLecturesContainer) mList.get(position);
        // Taken once per bind and shared by the grid and vertical branches; the head branch does
        // not read it.
        List<OnlineLectures> voluntaryServiceList=onlineLecturesContainer.getOnlineLectures();
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolder = (ViewHolderGrid) holder;
            // A fresh nested adapter is built on every bind, so a reused holder always shows the
            // current container's lectures. Type 1 selects the grid cell layout, which fits the
            // 3-column GridLayoutManager.
            OnlineLecturesAdapter adapter = new OnlineLecturesAdapter(cxt, voluntaryServiceList, 1);
            viewHolder.recycleview.setLayoutManager(new GridLayoutManager(cxt, 3));
            viewHolder.recycleview.setAdapter(adapter);
            viewHolder.recycleview.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
            // Passes the outer listener down to the nested adapter; it is null when the
            // two-argument constructor was used.
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        }else if(holder instanceof ViewHolderHead){
            ViewHolderHead viewHolder = (ViewHolderHead) holder;
            // The header text is built around the personName passed to the constructor.
            viewHolder.title.setText("党员"+personName+"在线学习积分");
        }
        else {
            // The anonymous click listener below captures this final local to read the section's
            // title and url when tapped.
            final OnlineLecturesContainer voluntaryServiceContainer=onlineLecturesContainer;

            ViewHolderVertical viewHolder = (ViewHolderVertical) holder;
            // Type 2 selects the vertical row layout for the nested list, laid out by the
            // LinearLayoutManager set below.
            OnlineLecturesAdapter adapter = new OnlineLecturesAdapter(cxt, voluntaryServiceList, 2);
            viewHolder.title.setText(voluntaryServiceContainer.getTitle());
            viewHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
            viewHolder.recy.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
            viewHolder.moree.setVisibility(View.VISIBLE);
            viewHolder.moree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the section title and url to openActivity under the keys
                    // "title" and "url".
                    Map<String,Object> map=new HashMap<>();
                    map.put("title",voluntaryServiceContainer.getTitle());
                    map.put("url",voluntaryServiceContainer.getUrl());
                    cxt.openActivity(MoreOnlineLecturesActivity_.class,map);
                }
            });




        }
    }




    /**
     * Ordinals run TYPE_HEAD 0, TYPE_GRID 1 and TYPE_VERTICAL 2. They are separate from the
     * ITEM_TYPE enum in OnlineLecturesAdapter.
     */
    protected enum ITEM_TYPE {
        TYPE_HEAD,
        TYPE_GRID,
        TYPE_VERTICAL
    }

    class ViewHolderHead extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolderHead(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        RecyclerView recycleview;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            recycleview = itemView.findViewById(R.id.recycleview);
            // The cast needs the RecyclerView's parent in the layout to be a LinearLayout;
            // otherwise it throws ClassCastException. The 10 dp bottom margin is applied once per
            // holder, not on each bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recycleview.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dip2px(cxt, 10);
            recycleview.setLayoutParams(layoutParams);
        }
    }

    /**
     * The moree view is the one wired in onBindViewHolder to open the full list.
     */
    class ViewHolderVertical extends RecyclerView.ViewHolder {
        TextView title;
        TextView moree;
        RecyclerView recy;
        LinearLayout more;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            moree = itemView.findViewById(R.id.moree);
            recy = itemView.findViewById(R.id.recy);
            more = itemView.findViewById(R.id.more);
        }

    }

}
