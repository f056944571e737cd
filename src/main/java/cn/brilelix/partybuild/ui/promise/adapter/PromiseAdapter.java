/*
 * Binds a list of PromiseModel records to RecyclerView rows. onCreateViewHolder inflates
 * adapter_promise into a ViewHolder that looks up its three TextViews once, and onBindViewHolder
 * fills them for each position from the list held by BaseAdapter.
 */
package cn.brilelix.partybuild.ui.promise.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseModel;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class PromiseAdapter extends BaseAdapter {
    public PromiseAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_promise));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The background is set on every bind rather than once at creation, so every row, recycled
        // or new, gets the white rounded drawable.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.corners_bg_white));
        // The cast assumes every list element is a PromiseModel; any other type throws
        // ClassCastException here.
        PromiseModel model = (PromiseModel) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // An empty title is written as an empty string, so a recycled row does not keep the
        // previous record's text.
        h.content.setText(StringUtil.isNotEmpty(model.getPromiseTitle()) ?  model.getPromiseTitle() : "");
        // The publisher prefix is always shown; for example, a null member name leaves just the
        // prefix with nothing after it.
        if (StringUtil.isNotEmpty(model.getMemName())){
            h.name.setText("发布人： "+model.getMemName());
        }else {
            h.name.setText("发布人： ");
        }
        if (StringUtil.isNotEmpty(model.getPromiseDate())){
            h.time.setText(model.getPromiseDate());
        }else {
            h.time.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView content, name, time;

        public ViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.content);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
        }
    }
}
