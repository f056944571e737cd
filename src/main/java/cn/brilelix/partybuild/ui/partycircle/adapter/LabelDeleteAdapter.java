/*
 * Lists chosen labels, each with a delete control. Tapping the control passes the row's position
 * to the DelActionListener given in the constructor and leaves any removal to that listener.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class LabelDeleteAdapter extends BaseAdapter {

    /**
     * May be null, in which case delete taps do nothing.
     */
    private BaseAdapter.DelActionListener mDelActionListener;

    public LabelDeleteAdapter(Context context, List list, BaseAdapter.DelActionListener mDelActionListener) {
        super(context, list);
        this.mDelActionListener = mDelActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder =new ViewHolder(inflateViewLayout(parent, R.layout.adapter_lable_yellow_delete));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        Label label = (Label) mList.get(position);
            ViewHolder holder = (ViewHolder) holders;
            // A null question text leaves the title unchanged.
            if (StringUtil.isNotNull(label.getQuestionBean().getText()))
                holder.title.setText(label.getQuestionBean().getText());
        // Only the delete view gets a listener; the position it sends is the one captured at this
        // bind.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelActionListener != null){
                    mDelActionListener.onDelActionListener(position);
                }
            }
        });

    }

    protected enum ITEM_TYPE {
        TYPE1, TYPE2
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views come from the adapter_lable_yellow_delete layout inflated in
            // onCreateViewHolder.
            title =  itemView.findViewById(R.id.title);
            imgDelete =  itemView.findViewById(R.id.imgDelete);
        }
    }

}
