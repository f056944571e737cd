/*
 * Fills rows with a ServiceData item's title, date and place, each shown as-is or as empty text
 * when missing. Every field is written on each bind, so rows reused by the RecyclerView never keep
 * text from an earlier item.
 */
package cn.brilelix.partybuild.ui.visitcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.ServiceData;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {

    public ServiceListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_service_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ServiceData mContent = (ServiceData) mList.get(position);

        // Each field is set in both branches; the else branches write empty text rather than
        // leaving the view untouched.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 绑定数据
        // title
        if (StringUtil.isNotNull(mContent.getTitle()))
            viewHolder.title.setText(mContent.getTitle());
        else
            viewHolder.title.setText("");
        // time
        if (TextUtils.isEmpty(mContent.getDate()))
            viewHolder.time.setText("");
        else
            viewHolder.time.setText(mContent.getDate());
        // address
        if (TextUtils.isEmpty(mContent.getPlace())) {
            viewHolder.address.setText("");
        } else {
            viewHolder.address.setText(mContent.getPlace());
        }
    }

    /**
     * Caches the three text views once per inflated row so binding does no view lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }

}
