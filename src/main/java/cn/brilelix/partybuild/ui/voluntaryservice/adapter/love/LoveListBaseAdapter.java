/*
 * Supplies the row layout and view holder shared by the love-volunteer ranking adapters in this
 * package. onCreateViewHolder inflates adapter_love_list into a ViewHolder. onBindViewHolder runs
 * the inherited bind and then writes a sequence number into num. Subclasses fill name, time and
 * headPic themselves and may add their own view types.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LoveListBaseAdapter extends BaseAdapter {

    public LoveListBaseAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders of any other class, such as a subclass's grid holder, get no number. The number
        // is position + 3, so position 0 shows "3" and position 4 shows "7".
        if (holder instanceof ViewHolder) {
            //设置序号
            ((LoveListBaseAdapter.ViewHolder) holder).num.setText((position + 3) + "");
        }
    }

    /**
     * Looks up the four child views once, when the holder is created, so binds can set them
     * without searching the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public SimpleDraweeView headPic;
        public TextView name;
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.num);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.head_pic);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
