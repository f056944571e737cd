/*
 * Binds announcement items from mList into rows with a title of up to two lines and an optional
 * date. When an item's read count is zero, its title ends with a "new" icon. The date stays blank
 * unless setShowTime(true) has been called and the item has a date.
 */
package cn.brilelix.partybuild.ui.tool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.announcement.data.Announcement;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/** 政策法规
 */
public class PolicyRulesAdapter extends BaseAdapter {
    /**
     * Defaults to false. Changing it does not refresh rows already bound, so the caller must
     * notify the adapter afterwards.
     */
    private boolean showTime;

    public PolicyRulesAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_garde_dynamics));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each item is cast to Announcement, so mList must hold only that type.
        Announcement announcement = (Announcement)mList.get(position);
        if (StringUtil.isNotEmpty(announcement.getTitle())) {
            // The trailing space is the slot the icon replaces. For example, "Notice" becomes
            // "Notice " (length 7), and the span covers indices 6 to 7. The icon stands in for the
            // space and the title text stays whole.
            SpannableString spannableString = new SpannableString(announcement.getTitle() + " ");
            if (announcement.getReadNums()==0) {//未读的显示
                int length = spannableString.length();
                Drawable drawable = ContextCompat.getDrawable(cxt, R.mipmap.icon_new);
                // ImageSpan draws the icon at these bounds, so the icon's own size is used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE), length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.title.setText(spannableString);
            } else {
                viewHolder.title.setText(spannableString);
            }
        } else {
            // Both the title and the date are always set, so a recycled row never keeps an earlier
            // item's text.
            viewHolder.title.setText("");
        }
        // The date shows only when showTime is true and the date is non-empty; either one failing
        // blanks it.
        if (!TextUtils.isEmpty(announcement.getDate()) && showTime) {
           viewHolder.time.setText(announcement.getDate());
        } else {
           viewHolder.time.setText("");
        }
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            title.setMaxLines(2);
        }
    }
}
