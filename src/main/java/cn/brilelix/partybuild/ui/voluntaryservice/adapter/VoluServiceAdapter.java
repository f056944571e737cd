/*
 * Shows volunteer-service entries in one of two ways, chosen once by the constructor's type. With
 * type 1, each entry is a grid tile whose title carries an icon drawn above the text. With any
 * other type, each entry is a titled section with a "more" link and a vertical list of its data
 * built by VoluServiceChildAdapter. The link opens MoreVoluInfoActivity_ and passes the entry's
 * title and url.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.MoreVoluInfoActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoluServiceAdapter extends BaseAdapter {
    /**
     * Applies to the whole list: 1 selects grid tiles and any other value selects vertical
     * sections.
     */
    private int type;

    public VoluServiceAdapter(Context cxt, List list,int type) {
        super(cxt, list);
        this.type = type;
    }
    /**
     * Ordinals serve as view-type ids, so TYPE_RECY_GRID is 0 and TYPE_RECY_VERTICAL is 1;
     * reordering the enum changes the ids.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID, TYPE_RECY_VERTICAL
    }
    @Override
    public int getItemViewType(int position) {
        if(type == 1){
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        }else {
            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Here i is the view type from getItemViewType, not a position.
        if (i == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(viewGroup,R.layout.adapter_volu_grid));
        } else {
            return new ViewHolderVertical(inflateViewLayout(viewGroup,R.layout.adapter_home_title));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        final VoluService voluServices = (VoluService) mList.get(i);
        if (holder instanceof ViewHolderGrid) {
            // Only grid tiles go through the base binding; vertical sections skip it.
            super.onBindViewHolder(holder, i);
            ViewHolderGrid mHolder = (ViewHolderGrid) holder;
            if (StringUtil.isNotNull(voluServices.getTitle())) {
                mHolder.title.setText(voluServices.getTitle());
            } else {
                mHolder.title.setText("");
            }
            mHolder.title.setTextSize(14f);
            int drawableId;
            // Only an exact match with this title gets the volunteer icon; every other title, null
            // included, gets publish_wish.
            drawableId = "申请成为志愿者".equals(voluServices.getTitle())?R.drawable.volunteer:R.drawable.publish_wish;
            // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic
            // minimum size is applied first.
            Drawable drawable= ContextCompat.getDrawable(cxt,drawableId);
            //第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
            drawable.setBounds(0,0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            //只放上边
            mHolder.title.setCompoundDrawables(null,drawable,null,null);
        } else {
            ViewHolderVertical mHolder = (ViewHolderVertical) holder;
            mHolder.title.setText(voluServices.getTitle());
            // The link is shown on every section, whatever the size of its data list.
            mHolder.moree.setVisibility(View.VISIBLE);
            mHolder.moree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keys "title" and "url" are the extras handed to MoreVoluInfoActivity_
                    // through openActivity.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("title", voluServices.getTitle());
                    map.put("url", voluServices.getUrl());
                    cxt.openActivity(MoreVoluInfoActivity_.class, map);
                }
            });
            final List<VoluService.DataBean> dataList = voluServices.getData();
            // A new child adapter and layout manager are created on every bind, so nested lists
            // keep no state when rows are reused.
            final VoluServiceChildAdapter adapter = new VoluServiceChildAdapter(cxt, dataList);
            mHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
            mHolder.recy.setAdapter(adapter);
        }


    }

    class ViewHolderVertical extends RecyclerView.ViewHolder {

        TextView title, moree;
        RecyclerView recy;
        LinearLayout more;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            moree = (TextView) itemView.findViewById(R.id.moree);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            more = (LinearLayout) itemView.findViewById(R.id.more);
        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {

        TextView title;


        public ViewHolderGrid(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
