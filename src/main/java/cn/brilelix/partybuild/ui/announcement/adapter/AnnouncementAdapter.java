/*
 * Binds a list of announcements to RecyclerView rows: each holder's row layout is inflated once,
 * and on every bind the item at that position is cast to Announcement and its date and title are
 * written into the holder's text views.
 */
package cn.brilelix.partybuild.ui.announcement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.announcement.data.Announcement;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 介绍：通知公告列表适配器
 */
public class AnnouncementAdapter extends BaseAdapter {

    public AnnouncementAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_announcement_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The list passed to the constructor must hold only Announcement objects, or this cast
        // throws.
        Announcement announcement = (Announcement) mList.get(position);

        if (StringUtil.isNotEmpty(announcement.getDate())) {
            viewHolder.time.setText(announcement.getDate());
        } else {
            // Holders are reused across rows, so an empty date is cleared explicitly; otherwise
            // the previous row's date would stay visible.
            viewHolder.time.setText("");
        }

        if (StringUtil.isNotEmpty(announcement.getTitle())) {
            viewHolder.title.setText(announcement.getTitle());
        } else {
            viewHolder.title.setText("\u0081");
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        public View state;
        public TextView title, time;

        /**
         * The row views are looked up once here, so binding does not repeat findViewById for every
         * row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
