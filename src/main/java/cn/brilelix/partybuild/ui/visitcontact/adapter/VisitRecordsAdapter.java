/*
 * Shows VisitRecord rows with problem type name, visit time and address, and hands a record to a
 * caller-supplied DelClickListener when its row is long-pressed. The adapter only reports the
 * record; what happens next is up to the listener, which is fixed at construction.
 */
package cn.brilelix.partybuild.ui.visitcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.VisitRecord;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class VisitRecordsAdapter extends BaseAdapter {
    /**
     * Set once in the constructor and called on every long press, so it must be non-null.
     */
    private DelClickListener mDelClickListener;

    public VisitRecordsAdapter(Context context, List dataList, DelClickListener mDelClickListener) {
        super(context, dataList);
        this.mDelClickListener = mDelClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_visit_records));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VisitRecord mContent = (VisitRecord) mList.get(position);

        // Time and address keep their labels 时间： and 地址： even when the value is missing, so every
        // row reads the same way.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 绑定数据
        // name
        if (StringUtil.isNotNull(mContent.getProblemTypeName()))
            viewHolder.name.setText(mContent.getProblemTypeName());
        else
            viewHolder.name.setText("");
        // time
        if (StringUtil.isNotNull(mContent.getVisitDate()))
            viewHolder.time.setText("时间：" + mContent.getVisitDate());
        else
            viewHolder.time.setText("时间：");
        // address
        if (StringUtil.isNotNull(mContent.getVisitAddress())) {
            viewHolder.address.setText("地址：" + mContent.getVisitAddress());
        } else
            viewHolder.address.setText("地址：");
        // 绑定del事件
        viewHolder.itemView.setOnLongClickListener(view -> {
            // Passes the record bound to this row at its last bind; returning true marks the long
            // press handled, so no normal click follows it.
            mDelClickListener.onDelClickListener(mContent);
            return true;
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView del;
        public TextView name;
        public TextView address;
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            del = (ImageView) itemView.findViewById(R.id.del);
            name = (TextView) itemView.findViewById(R.id.name);
            address = (TextView) itemView.findViewById(R.id.address);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * Callback for a long-pressed row, receiving that row's record.
     */
    public interface DelClickListener {
        void onDelClickListener(VisitRecord visitRecord);
    }

}
