/*
 * Shows meeting types as single text rows, each bound from a MetType's text held in the base
 * adapter's mList.
 */
package cn.brilelix.partybuild.admin.adapter.organlife;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.data.MetType;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.util.List;

public class MeetType2Adapter extends BaseAdapter {

    public MeetType2Adapter(Context cxt, List data) {
        super(cxt, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflateViewLayout(viewGroup, R.layout.adapter_meet_type2);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The base bind runs first, then the text is set from the item at this position.
        super.onBindViewHolder(holder, i);
        ViewHolder viewHolder = ((ViewHolder) holder);

        final MetType bean = (MetType) mList.get(i);
        viewHolder.textview.setText(bean.getText());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textview;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per inflated row, so binding only needs to set text.
            textview = (TextView) itemView.findViewById(R.id.textview);
        }
    }

}
