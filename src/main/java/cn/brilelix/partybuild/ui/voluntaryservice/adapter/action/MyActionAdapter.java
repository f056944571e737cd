/*
 * Binds MicroAction records into rows of adapter_my_action showing the activity title, its status,
 * its review state and its start and end dates. Each bind writes every field, so a recycled row
 * shows only the current item.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MyActionAdapter extends BaseAdapter {

    public MyActionAdapter(Context context, List mList) {
        super(context, mList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_my_action));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MicroAction action = (MicroAction) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder)holder;
        // The title is set exactly as returned, with no blank check, unlike the date fields below.
        viewHolder.content.setText(action.getActiTitle());
        // Only NotStart, Starting and Finish set a status text; any other value clears it.
        if("NotStart".equals(action.getActiStatus())){
            viewHolder.actState.setText("未开始");
        }else if("Starting".equals(action.getActiStatus())){
            viewHolder.actState.setText("活动中");
        }else if("Finish".equals(action.getActiStatus())){
            viewHolder.actState.setText("已结束");
        }else{
            viewHolder.actState.setText("");
        }
        // An isRecruit of 0 picks the first label; every other value picks the second.
        viewHolder.checkState.setText(action.getIsRecruit() == 0 ? "未审核" : "已审核");
        // The caption stays when the date is missing, leaving the label with nothing after it.
        if(StringUtil.isNotNull(action.getActiStartDate())){
            viewHolder.startTime.setText("开始时间："+action.getActiStartDate());
        } else {
            viewHolder.startTime.setText("开始时间：");
        }
        if(StringUtil.isNotNull(action.getActiEndDate())){
            viewHolder.endTime.setText("结束时间："+action.getActiEndDate());
        } else {
            viewHolder.endTime.setText("结束时间：");
        }
    }

    /**
     * Views are found once when the row is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView checkState;
        TextView actState;
        TextView content;
        TextView startTime;
        TextView endTime;

        public ViewHolder(View itemView) {
            super(itemView);
            checkState = (TextView) itemView.findViewById(R.id.check_state);
            actState = (TextView) itemView.findViewById(R.id.act_state);
            content = (TextView) itemView.findViewById(R.id.content);
            startTime = (TextView) itemView.findViewById(R.id.start_time);
            endTime = (TextView) itemView.findViewById(R.id.end_time);
        }
    }
}
