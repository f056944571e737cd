/*
 * Binds MyMessage items from the inherited mList to rows inflated from adapter_my_message, showing
 * time, title and content. Each field falls back to empty text when StringUtil reports it empty,
 * which also clears text left over from a recycled row.
 */
package cn.brilelix.partybuild.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.data.MyMessage;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * @ClassName : MyMessageAdapter
 * @Deception : 我的消息 adapter
 */
public class MyMessageAdapter extends BaseAdapter {

    public MyMessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_my_message));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // BaseAdapter's bind runs first, before this row's own fields are set.
        super.onBindViewHolder(holder, position);

        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        MyMessage item = (MyMessage) mList.get(position);

        // 时间
        if(StringUtil.isNotEmpty(item.getCreateDate())) {
            h.time.setText(item.getCreateDate());
        } else {
            h.time.setText("");
        }

        // 标题
        if(StringUtil.isNotEmpty(item.getTitle())) {
            h.title.setText(item.getTitle());
        } else {
            h.title.setText("");
        }

        // 内容
        if (StringUtil.isNotEmpty(item.getContent())) {
            h.content.setText(item.getContent());
        } else {
            h.content.setText("");
        }
    }


    /**
     * Finds the row's views once, when the row is inflated. onBindViewHolder casts to this type,
     * so onCreateViewHolder must keep returning it.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public View state;
        public TextView title;
        public TextView time;
        public TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.state);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

}
