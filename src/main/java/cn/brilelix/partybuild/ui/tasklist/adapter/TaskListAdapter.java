/*
 * Shows each TaskList group as a row with a period badge (month, season, half year or year), its
 * finished and total counts, and a nested RecyclerView of its items driven by TaskListItemAdapter.
 * Tapping the row expands or collapses the nested list. Expansion state is kept per adapter
 * position in a SparseBooleanArray. The owner can swap that array through setIsSelected, which
 * rebinds every row. The title string given to the constructor decides whether the count block is
 * shown, and it is also handed to each nested adapter together with the HandleGoOper callback.
 */
package cn.brilelix.partybuild.ui.tasklist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;

import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends BaseAdapter{
    /**
     * Compared with "当月" and "历史" on every bind, so it must not be null.
     */
    private String title;
    /**
     * 记录展开状态
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();
    /**
     * Never used here beyond being passed unchanged into each nested TaskListItemAdapter.
     */
    private TaskListItemAdapter.HandleGoOper mHandleGoOper;
    
    /**
     * mList must hold TaskList objects, because onBindViewHolder casts each element to TaskList.
     */
    public TaskListAdapter(Context cxt, List mList, TaskListItemAdapter.HandleGoOper mHandleGoOper,String _title) {
        super(cxt, mList);
        this.mHandleGoOper=mHandleGoOper;
        this.title=_title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ViewHolder constructor hides recyLy, so a new holder starts collapsed until
        // onBindViewHolder applies the stored state.
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_task_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final TaskList m = (TaskList) mList.get(i);
        final ViewHolder viewHolder= (ViewHolder) holder;
        // A string switch on a null date type throws NullPointerException. A value matching no
        // case leaves label, date and badge as the recycled holder last showed them.
        switch (m.getDateType()){
            case "MONTH":
                viewHolder.label.setText("月度");
                // For example, a date type value of 3 shows "(第3月)".
                viewHolder.date.setText("(第"+m.getDateTypeValue()+"月)");
                viewHolder.label.setTextColor(ContextCompat.getColor(cxt,R.color.task_color_month));
                viewHolder.labelBg.setImageResource(R.drawable.icon_month);
                break;
            case "SEASON":
                viewHolder.label.setText("季度");
                viewHolder.date.setText("(第"+m.getDateTypeValue()+"季度)");
                viewHolder.label.setTextColor(ContextCompat.getColor(cxt,R.color.task_color_quarter));
                viewHolder.labelBg.setImageResource(R.drawable.icon_quarter);
                break;
            case "HALFYEAR":
                /**
                 * 半年
                 */
                viewHolder.label.setText("半年度");
                // Only value 1 means the first half; any other value, including 0, shows the
                // second half.
                if (m.getDateTypeValue()==1){
                    viewHolder.date.setText("(上半年)");
                }else {
                    viewHolder.date.setText("(下半年)");
                }
                viewHolder.label.setTextColor(ContextCompat.getColor(cxt,R.color.task_color_half_year));
                viewHolder.labelBg.setImageResource(R.drawable.icon_year);
                break;
            case "YEAR":
                viewHolder.label.setText("年度");
                // The year shown is the device's current calendar year, not a value from the item.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                viewHolder.date.setText("("+year+"年)");
                viewHolder.label.setTextColor(ContextCompat.getColor(cxt,R.color.task_color_year));
                viewHolder.labelBg.setImageResource(R.drawable.icon_year);
                break;
        }
        /**
         * 当月和历史中的不同处理方式
         */
        if(title.equals("当月")||title.equals("历史")){

            // For these two titles the finished/total block is hidden and the arrow text is
            // cleared, so only the arrow drawable remains.
            viewHolder.finishCountLy.setVisibility(View.GONE);
            viewHolder.arrow.setText("");

        }else{
            viewHolder.finishCountLy.setVisibility(View.VISIBLE);
            viewHolder.arrow.setText("项");

        }
        // The ints are turned into strings first, because setText(int) would treat the number as a
        // resource id.
        viewHolder.finish.setText(m.getFinishCount()+"");
        viewHolder.total.setText(m.getTotalCount()+"");
        // A new layout manager and item adapter are built on each bind, so a recycled holder
        // always shows the current group's items.
        viewHolder.recy.setLayoutManager(new LinearLayoutManager(cxt));
        viewHolder.recy.setAdapter(new TaskListItemAdapter(cxt,m.getList(),mHandleGoOper,title));
        // Runs on every bind because holders are recycled. A key never set in isSelected reads as
        // false, so that row is collapsed.
        setShowOrHideRecy(isSelected.get(i),viewHolder);
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured at bind time, so the flip is stored under that key.
                isSelected.put(i,!isSelected.get(i));
                // The new state comes from the view's visibility, not from the map. The two agree
                // because bind set both from the same value, so toggling both keeps them in step.
                setShowOrHideRecy(viewHolder.recyLy.getVisibility()==View.GONE,viewHolder);
            }
        });
    }

    /**
     * Shows or hides recyLy and picks the matching up or down arrow drawable.
     */
    private void setShowOrHideRecy(boolean show, ViewHolder holder) {
        Drawable drawable;
        if (show){
            drawable = cxt.getResources().getDrawable(R.drawable.arrow_up);
            holder.recyLy.setVisibility(View.VISIBLE);
        }else {
            drawable = cxt.getResources().getDrawable(R.drawable.arrow_down);
            holder.recyLy.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.arrow.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Returns the live array that keys expansion state by adapter position, not a copy; changes to
     * it take effect on the next bind.
     */
    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the whole expansion map and rebinds all rows so each one shows its new state.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    protected class  ViewHolder extends RecyclerView.ViewHolder{
        TextView date;
        TextView finish;
        TextView total;
        TextView arrow;
        TextView label;
        RecyclerView recy;
        ImageView labelBg;
        LinearLayout finishLy;
        LinearLayout recyLy;
        LinearLayout container;
        LinearLayout finishCountLy;
        public ViewHolder(View v){
            super(v);
            recy= (RecyclerView) v.findViewById(R.id.recy);
            finish= (TextView) v.findViewById(R.id.finish);
            total= (TextView) v.findViewById(R.id.total);
            arrow= (TextView) v.findViewById(R.id.arrow);
            label= (TextView) v.findViewById(R.id.label);
            finishLy= (LinearLayout) v.findViewById(R.id.finish_ly);
           finishCountLy= (LinearLayout) v.findViewById(R.id.finish_count_ly);
            labelBg= (ImageView) v.findViewById(R.id.label_bg);
            container= (LinearLayout) v.findViewById(R.id.container);
            date= (TextView) v.findViewById(R.id.date);
            recyLy= (LinearLayout) v.findViewById(R.id.recy_ly);
            // Rows start collapsed, matching the default false read from isSelected.
            recyLy.setVisibility(View.GONE);
        }
    }
}
