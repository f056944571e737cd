/*
 * Binds MicroAction records into cards of adapter_micro_action, filling in the title, organiser
 * type, service type, start and end dates, address and counts. It also sets two status displays:
 * recruit status picks the top line colour and badge, and activity status picks the sign-up label.
 * Every field is written on each bind, blanks included, so a recycled card carries nothing over
 * from its previous item.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.action;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.MicroAction;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MicroActionAdapter extends BaseAdapter {

    public MicroActionAdapter(Context context, List mList) {
        super(context, mList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_micro_action));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // mList must hold only MicroAction objects; anything else fails this cast.
        MicroAction action = (MicroAction) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder)holder;
        // Text that StringUtil.isNotNull rejects is written as an empty string instead of being
        // skipped.
        if(StringUtil.isNotNull(action.getActiTitle())){
            viewHolder.content.setText(action.getActiTitle());
        } else{
            viewHolder.content.setText("");
        }
        // Recruit status drives both the top line colour and the badge. For any other status the
        // badge is hidden and the top line colour is cleared.
        if ("Recruiting".equals(action.getRecStatus())) {
            // Comparisons are exact and case-sensitive; calling equals on the constant means a
            // null status reaches the last branch without a NullPointerException.
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_has);
            viewHolder.state.setImageResource(R.drawable.action_recruit);
            viewHolder.state.setVisibility(View.VISIBLE);
        } else if ("Finish".equals(action.getRecStatus())) {
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_no);
            viewHolder.state.setImageResource(R.drawable.action_has_finish);
            viewHolder.state.setVisibility(View.VISIBLE);
        } else if ("Starting".equals(action.getRecStatus())) {
            viewHolder.topLine.setBackgroundResource(R.color.color_claim_state_finish);
            viewHolder.state.setImageResource(R.drawable.action_going);
            viewHolder.state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLine.setBackgroundResource(0);
            viewHolder.state.setVisibility(View.GONE);
        }
        // Organiser type and service type follow the same blank rule as the title.
        if(StringUtil.isNotNull(action.getOrganizeType())){
            viewHolder.organizeType.setText(action.getOrganizeType());
        } else{
            viewHolder.organizeType.setText("");
        }
        if(StringUtil.isNotNull(action.getServiceType1())){
            viewHolder.serviceType.setText(action.getServiceType1());
        } else{
            viewHolder.serviceType.setText("");
        }
        // The caption prefix is kept even when the date is missing, so the line still shows its
        // label with nothing after it.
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
        if(StringUtil.isNotNull(action.getServiceAddress())){
            viewHolder.serviceAddress.setText("服务地点："+action.getServiceAddress());
        } else{
            viewHolder.serviceAddress.setText("服务地点：");
        }
        // lookNum shows the same recNums value that is used as the denominator on the next line.
        viewHolder.lookNum.setText(action.getRecNums()+"");
        // The recruit line reads actiNums over recNums; values of 3 and 10 give 3/10.
        viewHolder.recruitNum.setText(action.getActiNums()+"/"+action.getRecNums());
        // The sign-up text follows activity status, not recruit status. Only Starting and Finish
        // have their own labels; every other value, null included, shows the not-started label.
        if("Starting".equals(action.getActiStatus())){
            viewHolder.signUp.setText("活动中");
        } else if("Finish".equals(action.getActiStatus())){
            viewHolder.signUp.setText("已完成");
        } else {
            viewHolder.signUp.setText("未开始");
        }
    }

    /**
     * Holds the card's views, looked up once per inflated card so that binds don't search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View topLine;
        ImageView state;
        TextView content;
        TextView organizeType;
        TextView serviceType;
        TextView startTime;
        TextView endTime;
        TextView serviceAddress;
        TextView lookNum;
        TextView recruitNum;
        TextView signUp;

        public ViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.top_line);
            state = (ImageView) itemView.findViewById(R.id.state);
            content = (TextView) itemView.findViewById(R.id.content);
            organizeType = (TextView) itemView.findViewById(R.id.organize_type);
            serviceType = (TextView) itemView.findViewById(R.id.service_type);
            startTime = (TextView) itemView.findViewById(R.id.start_time);
            endTime = (TextView) itemView.findViewById(R.id.end_time);
            serviceAddress = (TextView) itemView.findViewById(R.id.service_address);
            lookNum = (TextView) itemView.findViewById(R.id.look_num);
            recruitNum = (TextView) itemView.findViewById(R.id.recruit_num);
            signUp = (TextView) itemView.findViewById(R.id.sign_up);
        }
    }
}
