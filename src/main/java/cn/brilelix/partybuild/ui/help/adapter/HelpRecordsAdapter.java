/*
 * Shows help records as rows with the step, a time line, a place line and a delete icon. A tap on
 * the delete icon hands that row's HelpRecord to the DelClickListener given at construction, which
 * decides what to do with it.
 */
package cn.brilelix.partybuild.ui.help.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.help.data.HelpRecord;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 帮扶记录
 */

public class HelpRecordsAdapter extends BaseAdapter {
    /**
     * Called directly on each delete tap, so it must be non-null.
     */
    private DelClickListener mDelClickListener;

    public HelpRecordsAdapter(Context cxt, List list, DelClickListener delClickListener) {
        super(cxt,list);
        this.mDelClickListener = delClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_visit_records));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder,position);

        final HelpRecord helpRecord = (HelpRecord) mList.get(position);
        final ViewHolder holder2 = (ViewHolder) holder;

        if (StringUtil.isNotEmpty(helpRecord.getHelpStep())) {
            holder2.name.setText(helpRecord.getHelpStep());
        } else {
            holder2.name.setText("");
        }

        if (StringUtil.isNotEmpty(helpRecord.getHelpDate())) {
            // The "时间：" label is kept when the date is empty so the row keeps its shape; the
            // address label below works the same way.
            holder2.time.setText("时间：" + helpRecord.getHelpDate());
        } else {
            holder2.time.setText("时间：");
        }

        if (StringUtil.isNotEmpty(helpRecord.getHelpAddress())) {
            holder2.address.setText("地点：" + helpRecord.getHelpAddress());
        } else {
            holder2.address.setText("地点：");
        }
        holder2.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the record captured at bind time rather than a position, so the listener
                // receives the same object held in the list.
                mDelClickListener.onDelClickListener(helpRecord);
            }
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView del;
        public TextView name;
        public TextView address;
        public TextView time;

        public ViewHolder(View view) {
            super(view);

            del = (ImageView) view.findViewById(R.id.del);
            name = (TextView) view.findViewById(R.id.name);
            address = (TextView) view.findViewById(R.id.address);
            time = (TextView) view.findViewById(R.id.time);

        }
    }

    /**
     * Receives the record whose delete icon was tapped.
     */
    public interface DelClickListener {
        void onDelClickListener(HelpRecord helpRecord);
    }
}
