/*
 * Builds a ranking list of wish-claim counts. One placeholder row becomes a nested three-column
 * grid of the top entries, and every other row is a plain list entry. getItemViewType inspects
 * each element's personId, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder either gives topThree to a new LoveWishClaimGridAdapter or fills name, count
 * and avatar. mList must contain only LoveWishClaim, because each method casts its elements to
 * that type.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveWishClaim;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-心愿认领-中间部分
 */
public class LoveWishClaimAdapter extends LoveListBaseAdapter {

    /**
     * The ordinals, 0 for the grid and 1 for list rows, are what getItemViewType returns and
     * onCreateViewHolder tests, so both must use the same constants.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,  //recycleview(GridLayout)
        TYPE_RECY_VERTICAL //recycleview(ListView)
    }

    private List<LoveWishClaim> topThree;

    public LoveWishClaimAdapter(Context cxt, List list, List<LoveWishClaim> topThree) {
        super(cxt, list);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        long personId = ((LoveWishClaim) mList.get(position)).getPersonId();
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
        // The base bind only numbers ViewHolder instances, so the grid row is left unnumbered.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewHolderGrid) {
            //gridview
            ViewHolderGrid holderGrid = (ViewHolderGrid) holder;
            // Each bind of the grid row attaches a new adapter and a three-column
            // GridLayoutManager, so entries beyond the third wrap to a further grid row.
            LoveWishClaimGridAdapter mAdapter = new LoveWishClaimGridAdapter(cxt, topThree);
            GridLayoutManager layoutManager = new GridLayoutManager(cxt, 3);
            holderGrid.recycleview.setLayoutManager(layoutManager);
            holderGrid.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            holderGrid.recycleview.setAdapter(mAdapter);
        } else {
            //listview
            LoveWishClaim data = (LoveWishClaim) mList.get(position);
            ViewHolder holderView = (ViewHolder) holder;
            if (StringUtil.isNotNull(data.getName())) {
                //设置名字
                holderView.name.setText(data.getName());
            } else {
                // A blank name overwrites any text kept by a recycled row. The count is then shown
                // with 个, so 3 reads "3个".
                holderView.name.setText("");
            }
            //设置次数
            holderView.time.setText(data.getNums() + "个");
            //设置头像
            final String picUrl = data.getMemPhotoUri();
            // For a null or empty URI, the drawable is cleared first so that a picture from a
            // previous bind does not cover the default_header background.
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
