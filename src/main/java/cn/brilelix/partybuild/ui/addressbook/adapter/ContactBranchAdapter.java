/*
 * Shows a list of ContactBranch items in a RecyclerView. Each item gets one row inflated from
 * adapter_contact_branch, with the row's text set to the item's name.
 */
package cn.brilelix.partybuild.ui.addressbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.data.ContactBranch;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.util.List;

public class ContactBranchAdapter extends BaseAdapter {

    public ContactBranchAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact_branch));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binding runs before the name is filled in. Every entry in the list must
        // be a ContactBranch, or the cast below throws.
        super.onBindViewHolder(holder, position);
        ViewHolder mHolder = (ViewHolder) holder;
        ContactBranch bean = (ContactBranch) mList.get(position);
        mHolder.title.setText(bean.getName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
