/*
 * Builds a ranking list of activity participation counts. One row holds a nested three-column grid
 * of the top entries, and every other row is a plain list entry. getItemViewType tags each row by
 * its personId, and onCreateViewHolder picks the layout from that tag. onBindViewHolder then
 * either hands topThree to a new LoveVolActiNumsGridAdapter or fills name, count and avatar from
 * the row's own element. mList must hold only LoveVolActiNums, because every method casts its
 * elements to that type.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolActiNums;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-活动参与人数-中间部分
 */
public class LoveVolActiNumsAdapter extends LoveListBaseAdapter {
    /**
     * The ordinals, 0 for the grid and 1 for the list, are the view type numbers that
     * getItemViewType returns and onCreateViewHolder compares against, so both stay consistent if
     * the constants are reordered.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,  //recycleview(GridLayout)
        TYPE_RECY_VERTICAL //recycleview(ListView)
    }

    private List<LoveVolActiNums> topThree;

    public LoveVolActiNumsAdapter(Context cxt, List list, List<LoveVolActiNums> topThree) {
        super(cxt, list);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        long personId = ((LoveVolActiNums) mList.get(position)).getPersonId();
        // 占位项：显示前三名的网格
        if (-1092L == personId) {
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        } else {
            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_volu_service_recy));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind numbers only ViewHolder instances, so the grid row gets no sequence
        // number.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolderGrid) {
            //gridview
            ViewHolderGrid holderGrid = (ViewHolderGrid) holder;
            LoveVolActiNumsGridAdapter mAdapter = new LoveVolActiNumsGridAdapter(cxt, topThree);
            GridLayoutManager layoutManager = new GridLayoutManager(cxt, 3);
            holderGrid.recycleview.setLayoutManager(layoutManager);
            holderGrid.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            holderGrid.recycleview.setAdapter(mAdapter);
        } else {
            //listview
            LoveVolActiNums data = (LoveVolActiNums) mList.get(position);
            ViewHolder holderView = (ViewHolder) holder;
            if (StringUtil.isNotNull(data.getName())) {
                //设置名字
                holderView.name.setText(data.getName());
            } else {
                // Clearing the text keeps a recycled row from showing an earlier entry's name. The
                // count line below appends 次, so a count of 5 reads "5次".
                holderView.name.setText("");
            }
            //设置次数
            holderView.time.setText(data.getNums() + "次");

            //设置头像
            final String picUrl = data.getMemPhotoUri();
            // With no photo URI, the drawable is cleared first so that a recycled holder does not
            // keep an earlier network picture over the default_header background.
            if (picUrl != null && !picUrl.isEmpty()) {
                //设置网络图片
                showPic(picUrl, holderView.headPic);
            } else {
                //设置默认图片
                holderView.headPic.setImageDrawable(null);
                holderView.headPic.setBackgroundResource(R.drawable.default_header);
            }
        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        public RecyclerView recycleview;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }
}
