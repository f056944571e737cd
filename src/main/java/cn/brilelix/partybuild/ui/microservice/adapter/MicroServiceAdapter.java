/*
 * Binds MicroAction records to cards in a RecyclerView. onCreateViewHolder inflates the card
 * layout and wraps it in the inner ViewHolder, which looks up the child views once.
 * onBindViewHolder reads the record at the given position from the inherited mList and writes the
 * title, address, type, time span and a status icon into the cached views.
 */
package cn.brilelix.partybuild.ui.microservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 微服务列表适配器
 */
public class MicroServiceAdapter extends BaseAdapter {

    public MicroServiceAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_micro_service_new));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The rounded white background is reapplied on every bind, so a recycled card always shows
        // it whatever state it was left in.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.corners_bg_white));
        // The cast throws ClassCastException if the list holds anything other than MicroAction.
        MicroAction info = (MicroAction) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;

        // Each text field is cleared when its value is empty. Without the else branch, a recycled
        // holder would keep the text of the row it showed before.
        if (StringUtil.isNotEmpty(info.getActiTitle())) {
            vh.content.setText(info.getActiTitle());
        } else {
            vh.content.setText("");
        }

        if (StringUtil.isNotEmpty(info.getServiceAddress())) {
            vh.address.setText(info.getServiceAddress());
        } else {
            vh.address.setText("");
        }

        if (StringUtil.isNotEmpty(info.getServiceType1())) {
            vh.serviceType.setText(info.getServiceType1());
        } else {
            vh.serviceType.setText("");
        }

        // The time shows only when both ends are non-empty, joined as start~end. If either end is
        // missing, the field is blanked instead of showing half a range.
        if (StringUtil.isNotEmpty(info.getActiStartDate()) && StringUtil.isNotEmpty(info.getActiEndDate())) {
            vh.time.setText(info.getActiStartDate() + "~" + info.getActiEndDate());
        } else {
            vh.time.setText("");
        }

        //状态图片显示
        if ("Finish".equals(info.getActiStatus())) {
            // Status is matched exactly and case-sensitively against Finish, Starting and
            // NotStart. Each match sets its own icon and makes the image visible again, in case a
            // recycled holder had hidden it.
            vh.state.setImageResource(R.mipmap.icon_end);
            vh.state.setVisibility(View.VISIBLE);
        } else if ("Starting".equals(info.getActiStatus())) {
            vh.state.setImageResource(R.mipmap.icon_ing);
            vh.state.setVisibility(View.VISIBLE);
        } else if ("NotStart".equals(info.getActiStatus())) {
            vh.state.setImageResource(R.mipmap.icon_start);
            vh.state.setVisibility(View.VISIBLE);
        } else {
            // Any other status, including null, hides the icon and frees its space in the layout.
            vh.state.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the card's child views, so findViewById runs once per inflated card and not on every
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView state;
        TextView content;
        TextView time;
        TextView serviceType;//服务类型
        TextView address;//服务地点

        public ViewHolder(View itemView) {
            super(itemView);
            state = (ImageView) itemView.findViewById(R.id.state);
            content = (TextView) itemView.findViewById(R.id.content);
            time = (TextView) itemView.findViewById(R.id.time);
            serviceType = (TextView) itemView.findViewById(R.id.serviceType);
            address = (TextView) itemView.findViewById(R.id.address);

        }
    }
}
