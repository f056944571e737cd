/*
 * Lists Helpor entries, each with a name, a help count and an add button. Entries that are still
 * open get a highlighted add button that starts AddHelpActivity_ with the entry's name and id.
 * Entries flagged complete get the plain icon and a click that does nothing.
 */
package cn.brilelix.partybuild.ui.help.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.help.activity.AddHelpActivity_;
import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮扶记录
 */

public class RecordHelpAdapter extends BaseAdapter {


    public RecordHelpAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_record_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Helpor helpor = (Helpor) mList.get(position);
        final ViewHolder holder2 = (ViewHolder) holder;

        if (StringUtil.isNotEmpty(helpor.getHelpObjectName())) {
            holder2.name.setText(helpor.getHelpObjectName());
        } else {
            holder2.name.setText("");
        }
        // The phone field is always cleared, so a recycled row shows no leftover text.
        holder2.phone.setText("");

        // completed helps can no longer get new records
        if (1 == helpor.getIsCompleted()) {
            holder2.add.setImageResource(R.drawable.add_normal);
            // An empty listener is still set so that a recycled holder drops the previous row's
            // listener; otherwise a completed entry could open the add screen.
            holder2.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                }
            });
        } else {
            holder2.add.setImageResource(R.drawable.add_highlight);
            holder2.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The add screen receives the entry's display name and its id under
                    // partyHelpId.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("helpObjectName", helpor.getHelpObjectName());
                    params.put("partyHelpId", helpor.getId());
                    cxt.openActivity(AddHelpActivity_.class,params);
                }
            });
        }
        // For example, helps of 3 shows "已帮扶3次", the number of times help was given.
        holder2.hasFinish.setText("已帮扶" + helpor.getHelps() + "次");
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView add;
        public TextView name;
        public TextView phone;
        public TextView hasFinish;

        public ViewHolder(View view) {
            super(view);
            add = (ImageView) view.findViewById(R.id.add);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            hasFinish = (TextView) view.findViewById(R.id.has_finish);
        }
    }
}
