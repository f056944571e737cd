/*
 * Shows each MicroWish record as a white rounded card in the adapter_micro_wish_new layout, with
 * the avatar hidden. onCreateViewHolder inflates that layout into a ViewHolder, which finds its
 * child views once. onBindViewHolder reads the item at the given position from the base adapter's
 * list, fills in the title, applicant name and address, and picks a status icon from the approval
 * code.
 */
package cn.brilelix.partybuild.ui.microwish.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 已认领微心愿 适配器
 */
public class ClaimedWishAdapter extends BaseAdapter {

    public ClaimedWishAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_micro_wish_new));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The background is set on every bind, so a recycled row always gets the white rounded
        // card.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.corners_bg_white));
        // The cast assumes the list holds only MicroWish items; any other type throws
        // ClassCastException here.
        MicroWish microWish = (MicroWish) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each empty branch writes "" so a recycled holder does not keep the previous item's text.
        if (StringUtil.isNotEmpty(microWish.getWishTitle())) {
            viewHolder.content.setText(microWish.getWishTitle());
        } else {
            viewHolder.content.setText("");
        }
        if (StringUtil.isNotEmpty(microWish.getApplyMemname())) {
            viewHolder.name.setText(microWish.getApplyMemname());
        } else {
            viewHolder.name.setText("");
        }
        if (StringUtil.isNotEmpty(microWish.getApplyMemAddress())) {
            viewHolder.address.setText(microWish.getApplyMemAddress());
        } else {
            viewHolder.address.setText("");
        }
        // The approval code maps "2" to icon_notpast, "1" to icon_past and "0" to icon_not_check.
        // Any other value, including null, shows icon_complete. The constant comes first, so a
        // null code cannot throw.
        if ("2".equals(microWish.getIsApprove())) {
            viewHolder.state.setImageResource(R.mipmap.icon_notpast);
        } else if ("1".equals(microWish.getIsApprove())) {
            viewHolder.state.setImageResource(R.mipmap.icon_past);
        } else if ("0".equals(microWish.getIsApprove())) {
            viewHolder.state.setImageResource(R.mipmap.icon_not_check);
        } else {
            viewHolder.state.setImageResource(R.mipmap.icon_complete);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView state;
        TextView content;
        TextView name;
        TextView address;
        SimpleDraweeView headPic;

        public ViewHolder(View itemView) {
            super(itemView);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            state = (ImageView) itemView.findViewById(R.id.state);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            // The avatar is hidden once when the holder is created. Bind never touches headPic, so
            // it stays gone after recycling.
            headPic.setVisibility(View.GONE);
        }
    }
}
