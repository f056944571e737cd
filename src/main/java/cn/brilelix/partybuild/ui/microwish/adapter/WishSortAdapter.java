/*
 * Fills the ranking list (adapter_sort layout) from MicroWishSort items, one row each: name, a
 * count followed by 个, and an avatar loaded with showPic. The rank marker comes from the row's
 * position, not from the item. Positions 0 to 2 show a medal image, and every later row shows the
 * number position + 1. The order shown is therefore exactly the list's order.
 */
package cn.brilelix.partybuild.ui.microwish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWishSort;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 微心愿总榜排序适配器
 */

public class WishSortAdapter extends BaseAdapter {

    public WishSortAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_sort));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MicroWishSort sort = (MicroWishSort) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A null name clears the view, so recycled rows do not show an old name.
        if (StringUtil.isNotNull(sort.getName())) {
            viewHolder.name.setText(sort.getName());
        } else {
            viewHolder.name.setText("");
        }
        //显示为xx个
        viewHolder.score.setText(sort.getNums() + "个");

        showPic(sort.getMemPhotoUri(), viewHolder.headPic);
        // The rank is taken from the adapter position, so the list must already be in ranking
        // order.
        setCurUserSort(viewHolder.sortImage, viewHolder.sortNum, position);
    }

    /**
     * Each branch sets the visibility of both views, so a recycled row never shows a medal and a
     * number together. For example, position 1 shows pic_2 and hides the number, while position 5
     * hides the image and shows "6".
     */
    public void setCurUserSort(ImageView sortImage, TextView sortNumView, int position) {
        if (position == 0) {
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_1);
            sortNumView.setVisibility(View.GONE);
        } else if (position == 1) {
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_2);
            sortNumView.setVisibility(View.GONE);
        } else if (position == 2) {
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_3);
            sortNumView.setVisibility(View.GONE);
        } else {
            sortImage.setVisibility(View.GONE);
            sortNumView.setVisibility(View.VISIBLE);
            sortNumView.setText(String.valueOf(position + 1));
        }
    }

    /**
     * Caches the avatar, text and medal views of one ranking row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView headPic;
        TextView name, score, sortNum;
        ImageView sortImage;

        public ViewHolder(View itemView) {
            super(itemView);
            sortNum = (TextView) itemView.findViewById(R.id.sortNum);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            name = (TextView) itemView.findViewById(R.id.name);
            score = (TextView) itemView.findViewById(R.id.score);
            sortImage = (ImageView) itemView.findViewById(R.id.sortImage);
        }
    }

}
