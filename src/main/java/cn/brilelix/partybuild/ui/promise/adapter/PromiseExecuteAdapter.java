/*
 * Lists execution records (PromiseImplModel) with a numbered title, the content and a finished or
 * unfinished status, reusing the adapter_promise_edit row layout. Tapping a row serializes the
 * whole record to JSON with Gson and opens PromiseExecuteAddActivity_ with it under "modelStr"
 * through openActivity, with no request code. Tapping delete passes the position to the
 * DelActionListener supplied by the caller, which decides what removal means.
 */
package cn.brilelix.partybuild.ui.promise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.activity.PromiseExecuteAddActivity_;
import cn.brilelix.partybuild.ui.promise.data.PromiseImplModel;
import cn.brilelix.partybuild.util.StringUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromiseExecuteAdapter extends BaseAdapter {
    private BaseAdapter.DelActionListener mDelActionListener;

    public PromiseExecuteAdapter(Context context, List list, DelActionListener delActionListener) {
        super(context, list);
        mDelActionListener = delActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the commitment editor; here the time TextView holds the completion status
        // instead of a date.
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_promise_edit));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Final so the row click listener can serialize this exact record.
        final PromiseImplModel model = (PromiseImplModel) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // Numbered titles cover positions 0 to 5 only; position 6 and beyond get the plain "执行情况"
        // label.
        if (position == 0) {
            h.title.setText("执行情况一");
        } else if (position == 1) {
            h.title.setText("执行情况二");
        } else if (position == 2) {
            h.title.setText("执行情况三");
        } else if (position == 3) {
            h.title.setText("执行情况四");
        } else if (position == 4) {
            h.title.setText("执行情况五");
        } else if (position == 5) {
            h.title.setText("执行情况六");
        } else {
            h.title.setText("执行情况");
        }
        // Content and status are set only when present. Otherwise the TextView is cleared, so a
        // recycled row shows no text from its previous record.
        if (StringUtil.isNotNull(model.getImplContent())){
            h.content.setText("内容：" + model.getImplContent());
        } else {
            h.content.setText("");
        }
        if (StringUtil.isNotNull(model.getImplStatus())){
            // Only the exact value "finish" counts as done; any other non-null status shows as
            // unfinished.
            if (model.getImplStatus().equals("finish")){
                h.time.setText("已完成");
            }else {
                h.time.setText("未完成");
            }
        } else {
            h.time.setText("");
        }
        h.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap();
                // The record is passed as a single JSON string, not field by field as
                // PromiseEditAdapter does, so the receiving screen gets every field Gson
                // serializes.
                map.put("modelStr", new Gson().toJson(model));
                cxt.openActivity(PromiseExecuteAddActivity_.class, map);
            }
        });
        // Delete reports only the position; the adapter does not touch its own list.
        h.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelActionListener.onDelActionListener(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, time;
        LinearLayout layout;
        View btnDelete;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }
}
