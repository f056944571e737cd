/*
 * Binds the cells of one group's type grid, each showing an icon resource, a name and a count
 * badge. The group adapter creates one instance per group row and passes isFirst and isLast. Those
 * flags decide whether every cell's divider line gets extra top or bottom margin.
 */
package cn.brilelix.partybuild.ui.organlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganType;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 我的组织生活数据适配器
 */
public class OrganLifeItemAdapter extends BaseAdapter {
    /**
     * Both flags describe the position of the enclosing group row, not the position of a cell
     * within this grid.
     */
    private boolean isFirst;
    private boolean isLast;
    public OrganLifeItemAdapter(Context context, List list,boolean isFirst,boolean isLast) {
        super(context, list);
        this.isFirst = isFirst;
        this.isLast = isLast;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_organ_type));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrganType type = (OrganType) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        vh.icon.setImageResource(type.getResId());
        // The count becomes text by concatenation with an empty string. The badge container is
        // shown only when the count is above zero, so a count of 0 hides it.
        vh.count.setText(type.getCount()+"");
        if (StringUtil.isNotEmpty(type.getName())){
            vh.name.setText(type.getName());
        }else {
            vh.name.setText("");
        }
        vh.countLy.setVisibility(type.getCount()>0?View.VISIBLE:View.GONE);
        // Only the last cell of this grid hides its line; in the three-column grid that cell can
        // sit in the middle of a row.
        if (position!=getItemCount()-1){
            vh.line.setVisibility(View.VISIBLE);
        }else {
            vh.line.setVisibility(View.GONE);
        }
        // Margins are edited in place on the line's existing params, which are cast to
        // LinearLayout params. A grid whose group is both first and last gets only the 10dp top
        // margin, because isFirst is checked before isLast.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vh.line.getLayoutParams();
        if (isFirst){
            lp.setMargins(0, DensityUtil.dip2px(cxt,10),0,0);
        }else if (isLast){
            lp.setMargins(0,0,0,DensityUtil.dip2px(cxt,10));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        ImageView icon;
        TextView name;
        LinearLayout countLy;
        TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            countLy = (LinearLayout) itemView.findViewById(R.id.count_ly);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
