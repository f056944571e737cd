/*
 * Shows a read-only list of volunteer records: each SysVoluner fills one adapter_voluner_all row
 * with name, organisation, application date and avatar, and the row's operate view is hidden. Rows
 * are bound straight from BaseAdapter's shared mList, whose elements must be SysVoluner.
 */
package cn.brilelix.partybuild.admin.adapter.volun;

import android.content.Context;
import android.net.Uri;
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

public class VolunerAllAdapter extends BaseAdapter {

    public VolunerAllAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_voluner_all));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast throws ClassCastException if the list holds anything other than SysVoluner.
        SysVoluner sysVoluner = (SysVoluner) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Empty fields are cleared, so a recycled holder does not show text from an earlier row.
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
        String photoUri = sysVoluner.getPhotoUri();
        if (TextUtils.isEmpty(photoUri)) {
            Uri headUri_default = Uri.parse("res://" + cxt.getPackageName() + "/2131230876");
            load(headUri_default, viewHolder.headPic, android.R.attr.width, android.R.attr.width);
        } else {
            Uri headUri = Uri.parse(photoUri);
            load(headUri, viewHolder.headPic, android.R.attr.width, android.R.attr.width);
        }
        // Hidden on every bind, since this list sets no action on it; VolunerCheckAdapter uses the
        // same layout with it shown.
        viewHolder.operate.setVisibility(View.GONE);
    }

    /**
     * Looks up the five row views once per holder so binding only sets values.
     */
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
     * Distinct from VolunerCheckAdapter.OperInterface despite the same name and method, so an
     * implementation of one cannot be passed where the other is expected.
     */
    public interface OperInterface {
        public void operate(SysVoluner sysVoluner);
    }
}
