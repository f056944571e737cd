/*
 * Shows each InstrCompany as a row with its enterprise name, the number of effective guides this
 * year and a completion state. An add button opens InstructorAddActivity_ for that company only
 * while the effective guides are below the yearly required count. Every bind resets the icon,
 * label, colour and click listener, so recycled rows never keep another item's behaviour.
 */
package cn.brilelix.partybuild.ui.instructor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorAddActivity_;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人Adapter
 */
public class InstructorRecordAdapter extends BaseAdapter {
    public InstructorRecordAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_record_contact_instructor));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Captured as final because the add button's listener reads its name and id when clicked.
        final InstrCompany contactor = (InstrCompany) mList.get(position);
        ViewHolder myHolder = (ViewHolder) holder;
        if (StringUtil.isNotEmpty(contactor.getAccreditEnterpriseName())) {
            myHolder.name.setText(contactor.getAccreditEnterpriseName());
        } else {
            myHolder.name.setText("");
        }
        // The phone field is always blanked for these rows.
        myHolder.phone.setText("");

        // Example: 3 effective guides of 3 required counts as done, with the normal icon and grey
        // label; 2 of 3 gets the highlighted icon and an active add button. A required count of 0
        // is always treated as done.
        if (contactor.getObjectYearEffectGuides()>=contactor.getObjectYearShouldGuides()){
            myHolder.add.setImageResource(R.drawable.add_normal);
            myHolder.state.setText("已完成");
            myHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.color999));
            // A do-nothing listener replaces any listener left over from an incomplete row this
            // holder showed before, so the button cannot open the add screen.
            myHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // yearly guidance complete: adding is disabled
                }
            });
        } else {
            myHolder.add.setImageResource(R.drawable.add_highlight);
            myHolder.state.setText("未完成");
            myHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.colorPrimary));
            myHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add screen receives the enterprise name and, under the key partyVisitId,
                    // this company's id.
                    Map<String, Object> map = new HashMap<>();
                    map.put("accreditEnterpriseName", contactor.getAccreditEnterpriseName());
                    map.put("partyVisitId", contactor.getId());
                    cxt.openActivity(InstructorAddActivity_.class, map);
                }
            });
        }
        // The count label is built from the effective guides, e.g. 2 produces the label followed
        // by 2.
        myHolder.hasFinish.setText("已指导"+contactor.getObjectYearEffectGuides()+"次");
    }

    /**
     * Caches the row's button and text views so binding skips repeated findViewById lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView add;
        public TextView name;
        public TextView phone;
        public TextView hasFinish;
        public TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            add = (ImageView) itemView.findViewById(R.id.add);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            hasFinish = (TextView) itemView.findViewById(R.id.has_finish);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }

}
