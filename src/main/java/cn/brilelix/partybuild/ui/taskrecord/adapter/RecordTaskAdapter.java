/*
 * Binds each Task of a nested list to a row with its name, date range and a done or to-do label;
 * tapping a to-do label opens AddTaskRecordActivity_ for that task.
 */
package cn.brilelix.partybuild.ui.taskrecord.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.taskrecord.activity.AddTaskRecordActivity_;
import cn.brilelix.partybuild.ui.taskrecord.data.Task;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordTaskAdapter extends BaseAdapter {

    public RecordTaskAdapter(Context mContext, List tasks) {
        super(mContext, tasks);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                inflateViewLayout(parent, R.layout.adapter_task_record_child)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // mList holds Task objects here, since TaskRecordAdapter builds this adapter from a
        // container's task list.
        final Task task = (Task) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Texts are reset to empty when a value is missing, because a recycled holder would
        // otherwise keep the previous row's text.
        if (StringUtil.isNotNull(task.getTaskName())) {
            vh.title.setText(task.getTaskName());
        } else {
            vh.title.setText("");
        }
        // Shown only when both ends exist, joined by 至: start A and end B give "A至B".
        if (StringUtil.isNotNull(task.getStartDate())
                && StringUtil.isNotNull(task.getEndDate())) {
            vh.date.setText(task.getStartDate() + "至" + task.getEndDate());
        } else {
            vh.date.setText("");
        }
        // Only the exact dealStatus "Reported" counts as done; any other value, including null,
        // shows as to-do.
        if ("Reported".equals(task.getDealStatus())) {
            vh.state.setText("已办");
            vh.state.setTextColor(ContextCompat.getColor(cxt, R.color.color7A7A7A));
            // This empty listener replaces one a recycled to-do row may have set, so tapping a
            // done label does nothing.
            vh.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            vh.state.setText("待办");
            vh.state.setTextColor(ContextCompat.getColor(cxt, R.color.colorLtRed));
            vh.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // task is captured as final, so each row's listener sends that row's own name
                    // and id.
                    Map<String, Object> map = new HashMap<>();
                    map.put("taskName", task.getTaskName());
                    map.put("id", task.getId());
                    cxt.openActivity(AddTaskRecordActivity_.class, map);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            date = (TextView) itemView.findViewById(R.id.date);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
