/*
 * Shows MyLog entries as one line of HTML per row, with the module name in red followed by the
 * description and a divider between rows. The text is built as a font-tag string and parsed with
 * Html.fromHtml, whose overload depends on the running Android version.
 */
package cn.brilelix.partybuild.ui.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.data.MyLog;

import java.util.List;

public class MyLogAdapter extends BaseAdapter {

    public MyLogAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder h = (ViewHolder) holder;
        // The cast relies on onCreateViewHolder below always returning this ViewHolder.
        MyLog item = (MyLog) mList.get(position);
        // The divider is hidden only under the final row. Other rows set it visible again because
        // a recycled holder may still be hidden. With three items, positions 0 and 1 show it and 2
        // does not.
        if (position == mList.size() - 1) {
            h.line.setVisibility(View.GONE);
        } else {
            h.line.setVisibility(View.VISIBLE);
        }

        // Module name highlighted in red, followed by the description
        String str = "在<font color=\"#FF0000\">" + item.getModule() + "</font>" + item.getDescription();
        // From API 24 the overload that takes flags is used; older versions have only the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            h.title.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            h.title.setText(Html.fromHtml(str));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mylog));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View state;
        TextView title;
        View line;

        public ViewHolder(View view) {
            super(view);

            state = view.findViewById(R.id.state);
            title = (TextView) view.findViewById(R.id.title);
            line = view.findViewById(R.id.line);

        }
    }
}
