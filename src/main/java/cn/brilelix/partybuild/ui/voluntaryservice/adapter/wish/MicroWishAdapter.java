/*
 * Binds each MicroWish in the adapter's list to one adapter_micro_wish row. The title, applicant
 * name and address go into text views, and the wish status picks the top line's colour and the
 * state icon. onCreateViewHolder inflates the row, ViewHolder looks up its views once, and
 * onBindViewHolder fills them for each position.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.wish;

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

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MicroWishAdapter extends BaseAdapter {
    /**
     * Passes context and list to BaseAdapter, which holds them as cxt and mList. Every element
     * must be a MicroWish, or the cast in onBindViewHolder throws a ClassCastException.
     */
    public MicroWishAdapter(Context cxt, List mList) {
        super(cxt, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_micro_wish));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);
        // The background is set on every bind, so a recycled row is reset each time it is reused.
        holder1.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.white_bg_selector));

        MicroWish wish= (MicroWish) mList.get(position);
        ViewHolder holder = (ViewHolder) holder1;
        holder.content.setText(wish.getWishTitle());
        holder.name.setText(wish.getApplyMemname());
        holder.address.setText(wish.getApplyMemAddress());
        // The literal is on the left, so a null status does not throw. Null, and any value other
        // than "Claim" or "UnClaim", falls through to the last branch.
        if ("Claim".equals(wish.getWishStatus())){
            //已认领
            holder.topLine.setBackgroundResource(R.color.color_claim_state_has);
            holder.state.setImageResource(R.drawable.claim_has);
        }else if ("UnClaim".equals(wish.getWishStatus())){
            //未认领
            holder.topLine.setBackgroundResource(R.color.color_claim_state_no);
            holder.state.setImageResource(R.drawable.claim_no);
        }else{
            holder.topLine.setBackgroundResource(R.color.color_claim_state_finish);
            holder.state.setImageResource(R.drawable.claim_finish);
        }
        // Only a default drawable is set. No image address from the wish is loaded into headPic.
        holder.headPic.setBackgroundResource(R.drawable.default_header);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View topLine;
        ImageView state;
        TextView content;
        SimpleDraweeView headPic;
        TextView name;
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);

            topLine = itemView.findViewById(R.id.top_line);
            state = (ImageView) itemView.findViewById(R.id.state);
            content = (TextView) itemView.findViewById(R.id.content);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
