/*
 * Shows the task-record home list, where each TaskRecordContainer becomes either a statistics row
 * (completion rate plus unfinished and finished counts) or a task block that nests its own
 * RecyclerView. The view type comes from the container's showType, so the entries
 * TaskRecordActivity builds decide the layouts. The task block forwards the outer click listener
 * to a nested RecordTaskAdapter and links to RecordTaskActivity_ for the full list.
 */
package cn.brilelix.partybuild.ui.taskrecord.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.taskrecord.activity.RecordTaskActivity_;
import cn.brilelix.partybuild.ui.taskrecord.data.Task;
import cn.brilelix.partybuild.ui.taskrecord.data.TaskRecordContainer;
import cn.brilelix.partybuild.view.TaskStatisticsView;

import java.util.List;

public class TaskRecordAdapter extends BaseAdapter {
    /**
     * Ordinals 0 and 1 are compared with getShowType, so reordering these constants changes which
     * containers get which layout.
     */
    protected enum ITEM_TYPE {
        TYPE_STATISTICS, TYPE
    }

    public TaskRecordAdapter(Context mContext, List list) {
        super(mContext, list);
    }


    @Override
    public int getItemViewType(int position) {
        TaskRecordContainer container = (TaskRecordContainer) mList.get(position);
        // showType 0 maps to the statistics view; any other value, such as 1 or 5, falls to the
        // task block.
        if (container.getShowType() == ITEM_TYPE.TYPE_STATISTICS.ordinal()) {
            return ITEM_TYPE.TYPE_STATISTICS.ordinal();
        }
        return ITEM_TYPE.TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_STATISTICS.ordinal()) {
            return new ViewHolderStatistics(
                    inflateViewLayout(parent, R.layout.adapter_task_record_statistics)
            );
        }
        return new ViewHolder(
                inflateViewLayout(parent, R.layout.adapter_task_record)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskRecordContainer container = (TaskRecordContainer) mList.get(position);
        // Branches on the holder class made in onCreateViewHolder, which follows the same showType
        // test.
        if (holder instanceof ViewHolderStatistics) {
            ViewHolderStatistics hl = (ViewHolderStatistics) holder;
            hl.rate.setEffVal(container.getRate());
            // Counts are appended to an empty string to make text; passing the int itself would be
            // read as a resource id.
            hl.noFinish.setText(container.getNoFinishCount() + "");
            hl.finish.setText(container.getFinishCount() + "");
        } else {
            ViewHolder hl = (ViewHolder) holder;
            hl.title.setText("我的任务");
            List<Task> records = container.getTaskRecords();
            // With no task list the method returns after setting the title, leaving the nested
            // list and the more link as the holder last had them.
            if (records == null) {
                return;
            }
            // A new adapter and layout manager are set on every bind; the forwarded click listener
            // makes taps on nested rows reach this adapter's handler.
            RecordTaskAdapter adapter = new RecordTaskAdapter(cxt, records);
            hl.recy.setLayoutManager(new LinearLayoutManager(cxt));
            hl.recy.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
            hl.moree.setVisibility(View.VISIBLE);
            hl.moree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cxt.openActivity(RecordTaskActivity_.class);
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recy;
        TextView moree;
        LinearLayout more;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            moree = (TextView) itemView.findViewById(R.id.moree);
            more = (LinearLayout) itemView.findViewById(R.id.more);
            recy.setFocusableInTouchMode(false);
            recy.requestFocus();
        }
    }

    protected class ViewHolderStatistics extends RecyclerView.ViewHolder {
        TaskStatisticsView rate;
        TextView noFinish;
        TextView finish;

        public ViewHolderStatistics(View itemView) {
            super(itemView);
            rate = (TaskStatisticsView) itemView.findViewById(R.id.rate);
            noFinish = (TextView) itemView.findViewById(R.id.no_finish);
            finish = (TextView) itemView.findViewById(R.id.finish);
        }
    }
}
