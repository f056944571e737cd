/*
 * Renders a list of organization-life groups, each row holding a nested three-column grid of that
 * group's types. Each bind builds a fresh OrganLifeItemAdapter from the group's type list. It
 * tells that adapter whether the row is first or last, and hands it this adapter's item click
 * listener so taps on grid cells reach the same handler. The divider under each row is hidden only
 * for the final row.
 */
package cn.brilelix.partybuild.ui.organlife.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganGroup;

import java.util.List;

/**
 * 我的组织生活适配器
 */
public class OrganLifeAdapter extends BaseAdapter {

    public OrganLifeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_organ_group));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.shape_solid_white_border_gray));
        OrganGroup group = (OrganGroup) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        if (group.getOrganTypes() != null) {
            // The flags come from the row position: position 0 sets isFirst and position
            // getItemCount()-1 sets isLast, so a list with a single group sets both.
            OrganLifeItemAdapter adapter = new OrganLifeItemAdapter(cxt, group.getOrganTypes(), position==0?true:false,position==getItemCount()-1?true:false);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
            vh.recy.setLayoutManager(new GridLayoutManager(cxt, 3));
            vh.recy.setAdapter(adapter);
        }
        if (position!=getItemCount()-1){
            vh.line.setVisibility(View.VISIBLE);
        }else {
            vh.line.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recy;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            line = itemView.findViewById(R.id.line);
        }
    }
}
