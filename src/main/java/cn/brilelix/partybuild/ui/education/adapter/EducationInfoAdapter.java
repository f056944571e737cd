/*
 * Binds a list of EducationInfo records, each shown as a title coloured by status, a training-type
 * label, an address and a date. Each of the four text views is either cleared or written on every
 * bind, so a recycled row does not show text from the record it held before.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.EducationInfo;

import java.util.List;

public class EducationInfoAdapter extends BaseAdapter {

    public EducationInfoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_education_info));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView address,type,time;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // mList must hold EducationInfo objects, or this cast throws.
        final EducationInfo info = (EducationInfo) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A colour is chosen only when there is a title: status 1 gives colorBlue, and any other
        // status, such as 0 or 2, gives colorRed.
        if (TextUtils.isEmpty(info.getTitle())){
            viewHolder.title.setText("");
        }else{
            if(info.getStatus() == 1){
                viewHolder.title.setTextColor(cxt.getResources().getColor(R.color.colorBlue));
            }else{
                viewHolder.title.setTextColor(cxt.getResources().getColor(R.color.colorRed));
            }
            viewHolder.title.setText(info.getTitle());
        }
        // Cleared before the switch because the switch has no default branch and writes only when
        // a case matches.
        viewHolder.type.setText("");
        if (!TextUtils.isEmpty(info.getType())){
            // Only these three type codes set a label; an empty or unknown code leaves the label
            // blank.
            switch (info.getType()){
                // String switch matching is exact and case-sensitive; each label text begins with
                // a space.
                case "PXLX_JZPX"://PXLX_JZPX 集中培训
                    viewHolder.type.setText(" 集中培训");
                    break;
                case "PXLX_JZXX"://PXLX_JZXX 集中学习
                    viewHolder.type.setText(" 集中学习");
                    break;
                case "PXLX_LLXX"://PXLX_LLXX 中心组理论学习
                    viewHolder.type.setText(" 中心组理论学习");
                    break;

            }
        }
        // Address and date are only set when present, so an empty value leaves the view blank.
        viewHolder.address.setText("");
        viewHolder.time.setText("");
        if (!TextUtils.isEmpty(info.getAddress())){
            viewHolder.address.setText(info.getAddress());
        }
        if (!TextUtils.isEmpty(info.getEducationDate())){
            viewHolder.time.setText(info.getEducationDate());
        }
    }
}
