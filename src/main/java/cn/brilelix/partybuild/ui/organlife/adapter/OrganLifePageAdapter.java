/*
 * Binds paged organization-life records into cards showing theme, attendance status, type, time
 * span, host, place and a signed-in tag. Every text field is set on each bind, falling back to an
 * empty string, so a recycled card never keeps text from a previous record. The status code picks
 * both a label and a colour resource. The signed-in tag depends on two fields of the record
 * together.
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
import cn.brilelix.partybuild.ui.organlife.data.OrganLifeInfo;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 我的组织生活分页列表适配器
 */
public class OrganLifePageAdapter extends BaseAdapter {

    public OrganLifePageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_organ_life));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.shape_solid_white_border_gray));
        OrganLifeInfo info = (OrganLifeInfo) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;

        if (StringUtil.isNotNull(info.getTheme())){
            vh.title.setText(info.getTheme());
        }else {
            vh.title.setText("");
        }
        if (StringUtil.isNotNull(info.getStatus())){
            // Status codes map to label and colour; any other non-null value clears the label.
            if ("WaitJoin".equals(info.getStatus())){
                vh.status.setText("待参加");
                vh.status.setTextColor(ContextCompat.getColor(cxt,R.color.orginlife_no_join));
            }else if ("Joined".equals(info.getStatus())){
                vh.status.setText("已参加");
                vh.status.setTextColor(ContextCompat.getColor(cxt, R.color.orginlife_joining));
            }else if ("UnJoin".equals(info.getStatus())){
                vh.status.setText("未参加");
                vh.status.setTextColor(ContextCompat.getColor(cxt, R.color.orginlife_finish));
            }else {
                vh.status.setText("");
            }
        }else {
            vh.status.setText("");
        }
        if (StringUtil.isNotNull(info.getType())){
            vh.type.setText(info.getType());
        }else {
            vh.type.setText("");
        }
        // The time text joins start and end with a hyphen. Start S with end E gives "S-E", start
        // only gives "S", end only gives "-E", and neither gives an empty string.
        String time = "";
        if (StringUtil.isNotNull(info.getStartDate())){
            time = time + info.getStartDate();
        }
        if (StringUtil.isNotNull(info.getEndDate())){
            time = time + "-" + info.getEndDate();
        }
        vh.time.setText(time);
        // The record's host value fills the view held in the joiner field.
        if (StringUtil.isNotNull(info.getHost())){
            vh.joiner.setText(info.getHost());
        }else {
            vh.joiner.setText("");
        }
        if (StringUtil.isNotNull(info.getPlace())){
            vh.address.setText(info.getPlace());
        }else {
            vh.address.setText("");
        }
        // The tag appears only when the sign status passes StringUtil.isNotNull, the meeting
        // status equals "Normal" and the sign status equals "Signed". A null meeting status fails
        // the equals check, so it hides the tag.
        if (StringUtil.isNotNull(info.getSignStatus())&&"Normal".equals(info.getMeetingStatus())){
            if ("Signed".equals(info.getSignStatus())){//签到状态“已签到”，显示已签到的标签
                vh.hasSignIn.setVisibility(View.VISIBLE);
            }else {//否则隐藏已签到标签
                vh.hasSignIn.setVisibility(View.GONE);
            }
        }else {
            vh.hasSignIn.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the seven card views, looked up once for each inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView status;
        TextView address;
        TextView joiner;
        TextView hasSignIn;
        TextView type;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            address = (TextView) itemView.findViewById(R.id.address);
            joiner = (TextView) itemView.findViewById(R.id.joiner);
            hasSignIn = (TextView) itemView.findViewById(R.id.hasSignIn);
            type = (TextView) itemView.findViewById(R.id.type);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
