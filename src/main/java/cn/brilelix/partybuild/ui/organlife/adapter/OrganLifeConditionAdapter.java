/*
 * Shows filter options as a vertical list of plain strings, one text row per entry. Each row's
 * TextView gets its full-width layout, selector background and padding once, when the holder is
 * created. Binding then only resets the item view's background and the text.
 */
package cn.brilelix.partybuild.ui.organlife.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 我的组织生活条件筛选适配器
 */
public class OrganLifeConditionAdapter extends BaseAdapter {

    private String tag;

    /**
     * The extra tag argument is only stored here; the two-argument constructor leaves it null.
     */
    public OrganLifeConditionAdapter(Context context, List list,String tag) {
        super(context, list);
        this.tag = tag;
    }

    public OrganLifeConditionAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.textview));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.white_bg_gray_selector));
        String str = (String) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Entries that fail StringUtil.isNotEmpty are written as an empty string, so a recycled
        // row drops the previous option's text.
        if (StringUtil.isNotEmpty(str)){
            vh.textview.setText(str);
        }else {
            vh.textview.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview = (TextView) itemView.findViewById(R.id.textview);
            // These params replace whatever the inflated layout set, making each option fill the
            // list width while its height wraps to the text.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(lp);
            textview.setBackgroundResource(R.drawable.condition_adapter_item_selector);
            // Padding is 15dp on the left and right and 8dp on the top and bottom, each value
            // converted by DensityUtil.dip2px for the current screen.
            textview.setPadding(DensityUtil.dip2px(cxt,15),DensityUtil.dip2px(cxt,8),DensityUtil.dip2px(cxt,15),DensityUtil.dip2px(cxt,8));
        }
    }
}
