/*
 * Binds MicroWish records to the adapter_micro_wish_new card: title, applicant name, address, a
 * status icon and the applicant's photo. onCreateViewHolder builds a ViewHolder that caches the
 * row's views. onBindViewHolder casts the list item at the position, resets every text field,
 * chooses the icon from the wish status string, and loads the photo through the base adapter's
 * showPic.
 */
package cn.brilelix.partybuild.ui.microwish.adapter;

import android.content.Context;
import android.net.Uri;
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

public class MicroWishNewAdapter extends BaseAdapter{

    public MicroWishNewAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_micro_wish_new));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The background is reapplied on each bind, so recycled rows look the same.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.corners_bg_white));
        MicroWish microWish=(MicroWish) mList.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        // Writing "" when a field is empty clears the text left over from the item this holder
        // showed before.
        if (StringUtil.isNotEmpty(microWish.getWishTitle())){
            viewHolder.content.setText(microWish.getWishTitle());
        }else {
            viewHolder.content.setText("");
        }
        if (StringUtil.isNotEmpty(microWish.getApplyMemname())){
            viewHolder.name.setText(microWish.getApplyMemname());
        }else {
            viewHolder.name.setText("");
        }
        if(StringUtil.isNotEmpty(microWish.getApplyMemAddress())){
            viewHolder.address.setText(microWish.getApplyMemAddress());
        }else {
            viewHolder.address.setText("");
        }
        // The match is exact and case-sensitive. "Claim" shows icon_identified and "UnClaim" shows
        // icon_not. Anything else, null included, shows icon_complete.
        if ("Claim".equals(microWish.getWishStatus())) {
            viewHolder.state.setImageResource(R.mipmap.icon_identified);
        }else if ("UnClaim".equals(microWish.getWishStatus())){
            viewHolder.state.setImageResource(R.mipmap.icon_not);
        }else {
            viewHolder.state.setImageResource(R.mipmap.icon_complete);
        }
        //有头像地址则加载，否则显示默认头像
        String url = microWish.getPhotoUri();
        if (url != null && !url.isEmpty()) {
            showPic(url, viewHolder.headPic);
        } else {
            // The image URI is cleared before the default background is set, so a recycled row
            // does not keep showing the previous person's photo.
            viewHolder.headPic.setImageURI((Uri) null);
            viewHolder.headPic.setBackgroundResource(R.drawable.default_header);
        }
    }
    
    /**
     * Holds the row's views, looked up once by id so that bind does not search the hierarchy
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView state;
        TextView content;
        TextView name;
        TextView address;
        SimpleDraweeView headPic;
        public ViewHolder(View itemView) {
            super(itemView);
            state= (ImageView) itemView.findViewById(R.id.state);
            content= (TextView) itemView.findViewById(R.id.content);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            name= (TextView) itemView.findViewById(R.id.name);
            address= (TextView) itemView.findViewById(R.id.address);
        }
    }
}
