/*
 * Shows each TaskListItem of one group as a row with its name, a coloured count line and an action
 * button. The title decides the count format. The button's text is the task status, and the status
 * also picks the button's colour and background. Tapping the button passes the item to
 * HandleGoOper, which decides what to do.
 */
package cn.brilelix.partybuild.ui.tasklist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.tasklist.data.TaskList;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class TaskListItemAdapter extends BaseAdapter {
        private HandleGoOper mHandleGoOper;
        /**
         * Compared with "当月" and "历史" on each bind, so it must not be null.
         */
        private String title;
        public TaskListItemAdapter(Context cxt, List mList, HandleGoOper mHandleGoOper,String _title) {
            super(cxt, mList);
            this.mHandleGoOper=mHandleGoOper;
            this.title= _title;
        }
    
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_task_list_item));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // mList must hold TaskList.TaskListItem objects.
            final TaskList.TaskListItem li = (TaskList.TaskListItem) mList.get(i);
            ViewHolder viewHolder = (ViewHolder) holder;
            // An empty name is shown as an empty string.
            viewHolder.name.setText(StringUtil.isNotEmpty(li.getTaskName()) ? li.getTaskName() : "");
            if(title.equals("当月")||title.equals("历史")){
                // For these titles only the number goes through getColorText. For example,
                // actualCount 3 gives "(已完成" + coloured "3" + "个)".
                String firstStr = "(已完成";
                int actualCount = (li.getActualCount());
                String orangeStr1 = actualCount + "";
                String endStr1 = "个)";
                String suf1 = getColorText(orangeStr1, "#fd7752");
                showHtmlText(viewHolder.count, firstStr + suf1 + endStr1);
            }else{
                // Otherwise the whole text goes through getColorText. For example, actual 2 and
                // should 5 give "(实际完成2/应完成5)".
                String firstStr = "(实际完成";
                int actualCount = (li.getActualCount());
                int shouldCount = (li.getShouldCount());
                String orangeStr = actualCount  + "/";
                String endStr = "应完成" + shouldCount + ")";
                String suf = getColorText(firstStr + orangeStr + endStr, "#fd7752");
                showHtmlText(viewHolder.count, suf);
            }
  
            // The divider is hidden only under the last item of the list.
            viewHolder.line.setVisibility(i != mList.size() - 1 ? View.VISIBLE : View.GONE);
            // "已完成" and "已过期" get their own styles; any other status, null included, gets the go
            // style. The button always shows the status text itself.
            if(   "已完成" .equals(  li.getTaskStatus()) ){
                setOperView(viewHolder.oper, li.getTaskStatus(), R.color.task_color_finish, R.drawable.shape_20radius_border_task_finish);
            }else  if(   "已过期" .equals(  li.getTaskStatus()) ){
                setOperView(viewHolder.oper, li.getTaskStatus(), R.color.task_color_overdue, R.drawable.shape_20radius_border_task_overdue);

            }else{
                setOperView(viewHolder.oper, li.getTaskStatus(), R.color.task_color_go, R.drawable.shape_20radius_border_task_go);

            }
            // Set for every status; the receiver decides whether to act.
            viewHolder.oper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandleGoOper.goOper(li);
                }
            });
        }
    
        /**
         * Sets the button text, resolves the colour resource against cxt, and sets the background
         * drawable resource.
         */
        private void setOperView(TextView oper, String text, int color, int bcgId) {
            oper.setText(text);
            oper.setTextColor(ContextCompat.getColor(cxt, color));
            oper.setBackgroundResource(bcgId);
        }
    
        /**
         * Implemented by TaskListFragment, which is passed down through TaskListAdapter.
         */
        public interface HandleGoOper {
            void goOper(TaskList.TaskListItem li);
        }
    
        protected class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView count;
            TextView oper;
            View line;

            public ViewHolder( View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                oper = (TextView) itemView.findViewById(R.id.oper);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
