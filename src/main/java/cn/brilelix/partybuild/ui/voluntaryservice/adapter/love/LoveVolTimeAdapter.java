/*
 * Builds a ranking list of volunteer hours. The row carrying the placeholder id expands into a
 * nested three-column grid of the top entries, and every other row is a plain list entry.
 * getItemViewType reads each element's volId to choose the view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder either passes topThree to a new
 * LoveVolTimeGridAdapter or fills name, hours and avatar from the element. mList must hold only
 * LoveVolTime, since each method casts to it.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolTime;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-志愿时长-中间部分
 */
public class LoveVolTimeAdapter extends LoveListBaseAdapter {

    /**
     * getItemViewType and onCreateViewHolder both rely on these ordinals, 0 for the grid row and 1
     * for list rows, so they must stay in step.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,  //recycleview(GridLayout)
        TYPE_RECY_VERTICAL //recycleview(ListView)
    }

    private List<LoveVolTime> topThree;

    public LoveVolTimeAdapter(Context cxt, List list, List<LoveVolTime> topThree) {
        super(cxt, list);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        long personId = ((LoveVolTime) mList.get(position)).getVolId();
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
        // For the grid holder the base bind adds no sequence number, since it numbers only
        // ViewHolder instances.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolderGrid) {
            //gridview
            ViewHolderGrid holderGrid = (ViewHolderGrid) holder;
            // A new grid adapter and a three-column GridLayoutManager are attached on each bind of
            // this row. More than three entries in topThree would wrap onto further grid rows.
            LoveVolTimeGridAdapter mAdapter = new LoveVolTimeGridAdapter(cxt, topThree);
            GridLayoutManager layoutManager = new GridLayoutManager(cxt, 3);
            holderGrid.recycleview.setLayoutManager(layoutManager);
            holderGrid.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            holderGrid.recycleview.setAdapter(mAdapter);
        } else {
            //listview
            LoveVolTime data = (LoveVolTime) mList.get(position);
            ViewHolder holderView = (ViewHolder) holder;
            if (StringUtil.isNotNull(data.getVolName())) {
                //设置名字
                holderView.name.setText(data.getVolName());
            } else {
                // Blanking the name stops a recycled row from keeping an earlier entry's text.
                // Hours follow with 小时 appended, so 8 reads "8小时".
                holderView.name.setText("");
            }
            //设置时间
            holderView.time.setText(data.getVolTime() + "小时");
            //设置头像
            final String picUrl = data.getPhotoUri();
            // When the URI is null or empty, the old drawable is cleared so that the
            // default_header background is not hidden by a picture from an earlier bind.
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
