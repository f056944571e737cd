/*
 * Shows a list of plain strings as tags, one adapter_service_expertise row each, styled in code as
 * white text on a yellow background.
 */
package cn.brilelix.partybuild.admin.adapter.volun;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.util.List;

/**
 * 标签显示 适配器
 */
public class VolunerPopAdapter extends BaseAdapter {

    public VolunerPopAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_service_expertise));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list must hold Strings; any other element makes this cast throw ClassCastException.
        String s = (String) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(s);
        // Padding values are raw pixels, not dp, so their physical size varies with screen
        // density; the one-argument setTextSize below is in sp.
        viewHolder.title.setPadding(10, 5, 10, 5);
        viewHolder.title.setTextSize(14);
        // Colours are set on every bind, so they override whatever the layout declares for the
        // title view.
        viewHolder.title.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorYellow));
        viewHolder.title.setTextColor(ContextCompat.getColor(cxt, R.color.colorWhite));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
