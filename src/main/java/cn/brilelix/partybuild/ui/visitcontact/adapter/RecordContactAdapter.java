/*
 * Shows Contactor rows with name, phone in parentheses, a visit count, and an add icon whose look
 * and action depend on whether the contact is completed. For contacts not completed, tapping the
 * icon opens AddContactActivity_ with the contact's name and id under the keys visitObjectName and
 * partyVisitId, linking each row to adding a visit for that contact.
 */
package cn.brilelix.partybuild.ui.visitcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.visitcontact.activity.AddContactActivity_;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordContactAdapter extends BaseAdapter{
    public RecordContactAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_record_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Contactor mContent = (Contactor) mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // Empty text is written instead of skipping, so a recycled row never shows the previous
        // contact's name or phone.
        if (StringUtil.isNotNull(mContent.getVisitObjectName()))
            viewHolder.name.setText(mContent.getVisitObjectName());
        else
            viewHolder.name.setText("");
        if (TextUtils.isEmpty(mContent.getPhone()))
            viewHolder.phone.setText("");
        else
            viewHolder.phone.setText("(" + mContent.getPhone() + ")");
        // Only an isCompleted value of exactly 1 counts as done; any other value shows the
        // highlighted icon and enables adding.
        if (1 == mContent.getIsCompleted()) {
            //已完成
            viewHolder.add.setImageResource(R.drawable.add_normal);
            // An empty listener is still set so a recycled row does not keep the add action bound
            // for an earlier, unfinished contact.
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHolder.add.setImageResource(R.drawable.add_highlight);
            viewHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("visitObjectName", mContent.getVisitObjectName());
                    // The contact's id is passed as partyVisitId, tying the new visit to this
                    // contact.
                    map.put("partyVisitId", mContent.getId());
                    cxt.openActivity(AddContactActivity_.class, map);
                }
            });
        }
        // Shows how many visits were made using getVisits, e.g. 3 gives 已走访3次.
        viewHolder.hasFinish.setText("已走访"+mContent.getVisits()+"次");
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView add;
        public TextView name;
        public TextView phone;
        public TextView hasFinish;

        public ViewHolder(View itemView) {
            super(itemView);
            add = (ImageView) itemView.findViewById(R.id.add);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            hasFinish = (TextView) itemView.findViewById(R.id.has_finish);
        }
    }

}
