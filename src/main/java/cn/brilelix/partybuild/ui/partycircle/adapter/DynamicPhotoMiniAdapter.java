/*
 * Sizes each thumbnail cell of a photo strip when it is created and loads the picture's path into
 * it on top of PhotoMiniAdapter's own binding.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.List;

public class DynamicPhotoMiniAdapter extends PhotoMiniAdapter {

    /**
     * When true, each cell is a fixed 40dp square; it only affects cells created after setHalfSize
     * is called.
     */
    private boolean isHalfSize;

    public DynamicPhotoMiniAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The second argument is true for any view type other than TYPE_DEFAULT.
        ViewHolder holder=new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mini_phone),viewType!=ITEM_TYPE.TYPE_DEFAULT.ordinal());

        ViewGroup.LayoutParams layoutParams  = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) layoutParams;
        if (isHalfSize){
            p.width = DensityUtil.dip2px(cxt,40);
            p.height = DensityUtil.dip2px(cxt,40);
        }else{
            // Full-size cells share an 80dp width evenly; for example, 4 items give each cell
            // dip2px(80)/4 pixels of width and 80dp of height. The count is read when the cell is
            // created, so cells made earlier keep their width if the list size changes.
            p.width = DensityUtil.dip2px(cxt,80)/mList.size();
            p.height = DensityUtil.dip2px(cxt,80);
        }
        // Margins are in pixels, one on each side.
        p.setMargins(1,1,1,1);

        holder.itemView.setLayoutParams(p);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {

        // super binds first, so the path-based image load below is the last write to icon.
        super.onBindViewHolder(holders, position);

        PicItem picItem= (PicItem) mList.get(position);
        PhotoMiniAdapter.ViewHolder holder=(PhotoMiniAdapter.ViewHolder)holders;
        showPic(picItem.getPath(),holder.icon);

    }

    public void setHalfSize(boolean halfSize) {
        isHalfSize = halfSize;
    }
}
