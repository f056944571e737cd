/*
 * Shows a list of ActionConditon entries as single text rows, one name per row, using the generic
 * textview layout styled in code. The holder fixes the width, padding and a selector background
 * when the row is created, and each bind resets the row background and writes the name.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.action;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ActionConditon;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MicroActionConditionAdapter extends BaseAdapter{

    public MicroActionConditionAdapter(Context context, List mList) {
        super(context, mList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.textview));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item background is set again on every bind, so any change made elsewhere to a
        // recycled row's background is replaced.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.white_bg_gray_selector));
        ActionConditon conditon = (ActionConditon) mList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        // A name rejected by StringUtil.isNotNull becomes empty text, so a recycled row never
        // shows an old name.
        if(StringUtil.isNotNull(conditon.getName())){
            viewHolder.textview.setText(conditon.getName());
        }else{
            viewHolder.textview.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView textview;
        public ViewHolder(View itemView) {
            super(itemView);
            textview = (TextView) itemView.findViewById(R.id.textview);
            // The row spans the list's full width, with its height wrapping the text; padding is
            // 10 dp left and right and 8 dp top and bottom, converted to pixels for the current
            // screen.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            textview.setLayoutParams(params);
            textview.setBackgroundResource(R.drawable.condition_adapter_item_selector);
            textview.setPadding(DensityUtil.dip2px(cxt,10),DensityUtil.dip2px(cxt,8),DensityUtil.dip2px(cxt,10),DensityUtil.dip2px(cxt,8));
        }
    }
}
