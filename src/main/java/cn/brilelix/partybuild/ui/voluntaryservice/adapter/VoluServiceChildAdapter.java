/*
 * Binds a list of VoluService.DataBean items into rows of adapter_volu_service_child. Each row
 * shows a title, a picture, a service type and a join count, with a divider line under every row
 * except the last. Tapping a row opens WebViewActivity_, passing a fixed title and the item's URL
 * through a map.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.data.VoluService;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoluServiceChildAdapter extends BaseAdapter {

    public VoluServiceChildAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_volu_service_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // mList is taken as holding only VoluService.DataBean items; any other element type makes
        // this cast throw ClassCastException.
        final VoluService.DataBean dataBean = (VoluService.DataBean) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A missing title is written as an empty string rather than skipped, so a recycled row
        // never keeps the text of the item it showed before.
        if (StringUtil.isNotNull(dataBean.getActiTitle())) {
            viewHolder.mTitle.setText(dataBean.getActiTitle());
        } else {
            viewHolder.mTitle.setText("");
        }
        String imgUrl = dataBean.getActiPhotoUri();
        // The else branch clears the picture, so a recycled row whose new item has no photo URI
        // does not keep showing the previous item's picture.
        if (imgUrl != null && !imgUrl.isEmpty())
            showPic(imgUrl, viewHolder.mIcon);
        else
            viewHolder.mIcon.setImageURI((Uri) null);
        // The divider is hidden only at the last position: with 3 items, positions 0 and 1 show it
        // and position 2 hides it. Both branches set visibility, so a recycled row always gets the
        // right state.
        if (position == getItemCount() - 1)
            viewHolder.line.setVisibility(View.GONE);
        else
            viewHolder.line.setVisibility(View.VISIBLE);
        viewHolder.serviceType.setText(dataBean.getServiceType1());
        // Appending "" turns the count into text before it reaches setText.
        viewHolder.joinNum.setText(dataBean.getReportNums() + "");
        // dataBean is final so the listener captures the item bound at this moment; a later bind
        // replaces the listener with one for the new item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.d(dataBean.getActiTitle());
                // The _title and _url keys are what the opened activity receives through
                // cxt.openActivity; the title is the same fixed string for every row.
                Map<String, Object> map = new HashMap<>();
                map.put("_title", "微活动");
                map.put("_url", dataBean.getUrl());
                cxt.openActivity(WebViewActivity_.class, map);
            }
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public SimpleDraweeView mIcon;
        public TextView serviceType;
        public TextView joinNum;
        public TextView line;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            serviceType = (TextView) itemView.findViewById(R.id.service_type);
            joinNum = (TextView) itemView.findViewById(R.id.join_num);
            line = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
