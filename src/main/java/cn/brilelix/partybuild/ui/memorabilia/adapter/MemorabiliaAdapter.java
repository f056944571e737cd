/*
 * Binds Memorabilia entries from BaseAdapter's list to rows inflated from adapter_memorabilia,
 * showing title, content, year and month-day with the year in white. A tap on a row passes that
 * row's entry to mAdapterItemClickListen when one is set. Every text field is written on each
 * bind, with empty values cleared, so recycled rows never keep stale text.
 */
package cn.brilelix.partybuild.ui.memorabilia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.memorabilia.data.Memorabilia;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MemorabiliaAdapter extends BaseAdapter {

    public MemorabiliaAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateViewLayout(parent, R.layout.adapter_memorabilia);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Background and year colour are reapplied on every bind because holders are recycled
        // between positions.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.bg_selected_memorabilia));
        // The listener captures the position given at bind time; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterItemClickListen != null) {
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });
        // The cast requires every list element to be a Memorabilia; any other type throws
        // ClassCastException here.
        Memorabilia memorabilia = (Memorabilia) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.year.setTextColor(cxt.getResources().getColor(R.color.colorWhite));

        if (StringUtil.isNotEmpty(memorabilia.getContent())) {
            viewHolder.content.setText(memorabilia.getContent());
        } else {
            viewHolder.content.setText("");
        }
        if (StringUtil.isNotEmpty(memorabilia.getTitle())) {
            viewHolder.title.setText(memorabilia.getTitle());
        } else {
            viewHolder.title.setText("");
        }
        if (StringUtil.isNotEmpty(memorabilia.getOccurYear())) {
            viewHolder.year.setText(memorabilia.getOccurYear() + "年");
        } else {
            // A missing year shows "0年" rather than blank: an empty occurYear gives 0年, while
            // "1921" gives 1921年.
            viewHolder.year.setText("0" + "年");
        }
        if (StringUtil.isNotEmpty(memorabilia.getOccurMonthAndDay())) {
            viewHolder.monthDay.setText(memorabilia.getOccurMonthAndDay());
        } else {
            viewHolder.monthDay.setText("");
        }

    }


    /**
     * Looks up each row's views once when the row is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, year, monthDay;
        LinearLayout layoutDate;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            year = (TextView) itemView.findViewById(R.id.year);
            monthDay = (TextView) itemView.findViewById(R.id.monthDay);
            layoutDate = (LinearLayout) itemView.findViewById(R.id.layoutDate);
        }
    }
}
