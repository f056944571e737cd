/*
 * Lists volunteer applications for review, binding each SysVoluner into the same
 * adapter_voluner_all row as VolunerAllAdapter but with the operate view shown. That view's text
 * and colour reflect the record's approval flag, and a tap on it passes the record to the
 * OperInterface given at construction, leaving the action to the caller.
 */
package cn.brilelix.partybuild.admin.adapter.volun;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.data.SysVoluner;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VolunerCheckAdapter extends BaseAdapter {

    /**
     * Receives the record whose operate view was tapped; supplied once in the constructor and
     * shared by all rows.
     */
    private OperInterface mOperInterface;

    public VolunerCheckAdapter(Context cxt, List list, OperInterface mOperInterface) {
        super(cxt, list);
        this.mOperInterface = mOperInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_voluner_all));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // final so the click listener below can capture this row's record.
        final SysVoluner sysVoluner = (SysVoluner) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Empty fields are cleared so recycled holders do not keep earlier text.
        if (!TextUtils.isEmpty(sysVoluner.getPersonName())) {
            viewHolder.name.setText(sysVoluner.getPersonName());
        } else {
            viewHolder.name.setText("");
        }
        if (!TextUtils.isEmpty(sysVoluner.getOrganName())) {
            viewHolder.branch.setText(sysVoluner.getOrganName());
        } else {
            viewHolder.branch.setText("");
        }
        if (!TextUtils.isEmpty(sysVoluner.getApplyDate())) {
            viewHolder.date.setText(sysVoluner.getApplyDate());
        } else {
            viewHolder.date.setText("");
        }

        if (TextUtils.isEmpty(sysVoluner.getPhotoUri())) {
            Uri headUri_default = Uri.parse("res://" + cxt.getPackageName() + "/2131230876");
            load(headUri_default, viewHolder.headPic, android.R.attr.width, android.R.attr.width);
        } else {
            Uri headUri = Uri.parse(sysVoluner.getPhotoUri());
            load(headUri, viewHolder.headPic, android.R.attr.width, android.R.attr.width);
        }
        // Any non-zero isApprove shows 通过 in the light red colour, and only 0 shows 不通过 in grey;
        // both branches set text and colour, so a recycled holder never keeps the previous row's
        // state.
        if (sysVoluner.getIsApprove() != 0) {
            viewHolder.operate.setText("通过");
            viewHolder.operate.setTextColor(ContextCompat.getColor(cxt, R.color.colorLtRed));
        } else {
            viewHolder.operate.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
            viewHolder.operate.setText("不通过");
        }
        // A new listener replaces the one from the holder's previous row, so a tap always reports
        // the record now shown.
        viewHolder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperInterface.operate(sysVoluner);
            }
        });
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView date;
        public TextView branch;
        public TextView operate;
        public SimpleDraweeView headPic;

        public ViewHolder(View itemView) {
            super(itemView);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            date = (TextView) itemView.findViewById(R.id.date);
            name = (TextView) itemView.findViewById(R.id.name);
            branch = (TextView) itemView.findViewById(R.id.branch);
            operate = (TextView) itemView.findViewById(R.id.operate);

        }
    }

    /**
     * Callers implement this to act on a tapped record; it is a separate type from
     * VolunerAllAdapter.OperInterface.
     */
    public interface OperInterface {
        public void operate(SysVoluner sysVoluner);
    }
}
