/*
 * Binds Memorabilia entries from BaseAdapter's list to rows inflated from
 * adapter_memorabilia_today, showing title, content, year and month-day with the year drawn in
 * color666. Tapping a row hands its entry to mAdapterItemClickListen if one is set. Each bind
 * writes every text field, clearing it for empty values, so rows reused by the RecyclerView show
 * no leftover text.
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

public class ToDayAdapter extends BaseAdapter {

    public ToDayAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflateViewLayout(parent, R.layout.adapter_memorabilia_today);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Background and year colour are set again on every bind since a holder may have served
        // another position.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.bg_selected_memorabilia));
        // The click handler keeps the position from this bind; when no listener is set the tap is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterItemClickListen != null) {
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });
        // Each list element must be a Memorabilia, or this cast throws ClassCastException.
        Memorabilia memorabilia = (Memorabilia) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.year.setTextColor(cxt.getResources().getColor(R.color.color666));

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
            // An empty year falls back to "0年"; for example an occurYear of "2001" displays as
            // 2001年.
            viewHolder.year.setText("0" + "年");
        }
        if (StringUtil.isNotEmpty(memorabilia.getOccurMonthAndDay())) {
            viewHolder.monthDay.setText(memorabilia.getOccurMonthAndDay());
        } else {
            viewHolder.monthDay.setText("");
        }

    }


    /**
     * Holds the row's views found once at creation, so onBindViewHolder only assigns text and
     * colours.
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
