/*
 * Lists MicroWish records in the adapter_my_wish layout, showing the title, the publisher name
 * after a "发布人：" prefix, a finished or unfinished label in its own colour, and a finish button.
 * When a wish is unfinished, tapping the button opens FinishWishActivity_ through cxt.openActivity
 * with the wish's id. When a wish is finished, the button gets a listener that does nothing.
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
import cn.brilelix.partybuild.ui.voluntaryservice.activity.wish.FinishWishActivity_;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWishAdapter extends BaseAdapter {
    public MyWishAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_my_wish));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is final because the click listener below captures it to read its wishId.
        final MicroWish microWish = (MicroWish) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (StringUtil.isNotEmpty(microWish.getWishTitle())) {
            viewHolder.content.setText(microWish.getWishTitle());
        } else {
            viewHolder.content.setText("");
        }
        if (StringUtil.isNotEmpty(microWish.getApplyMemname())) {
            // The prefix is written even when the name is empty, so the label stays readable and
            // recycled text is replaced.
            viewHolder.name.setText("发布人："+microWish.getApplyMemname());
        } else {
            viewHolder.name.setText("发布人：");
        }
        // Only the exact status "Finish" counts as done. Every other value, including null, shows
        // 未完成 and makes the button active.
        if ("Finish".equals(microWish.getWishStatus())) {
            viewHolder.state.setText("已完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.color_claim_state_finish));
            viewHolder.finish.setImageResource(R.drawable.add_normal);
            // A no-op listener replaces any earlier one. Without it, a recycled row that once held
            // an unfinished wish would still open the finish screen for that other wish.
            viewHolder.finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            viewHolder.state.setText("未完成");
            viewHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.color_claim_state_no));
            viewHolder.finish.setImageResource(R.drawable.add_highlight);
            viewHolder.finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map carries the id under the key "wishId" for the activity that opens.
                    final Map<String, Object> params = new HashMap<String, Object>();
                    params.put("wishId", microWish.getWishId());
                    cxt.openActivity(FinishWishActivity_.class, params);
                }
            });
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView state;
        TextView content;
        TextView name;
        ImageView finish;

        public ViewHolder(View itemView) {
            super(itemView);
            state = (TextView) itemView.findViewById(R.id.state);
            content = (TextView) itemView.findViewById(R.id.content);
            name = (TextView) itemView.findViewById(R.id.name);
            finish = (ImageView) itemView.findViewById(R.id.finish);
        }
    }
}
