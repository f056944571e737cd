/*
 * Shows labels as chips in two layouts chosen by each Label's isSelect flag. Selected labels use
 * the highlighted layout and ignore taps; unselected ones use the gray layout and report the
 * tapped Label to mAdapterItemClickListen. Titles come from each label's question text.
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

/**
 * 全部选项/待选标签
 */

public class LabelAdapter extends BaseAdapter {

    public LabelAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows isSelect, so after a label is toggled the adapter must be notified
        // for that row to switch layouts.
        Label label = (Label) mList.get(position);
        if (label.isSelect()){
            return ITEM_TYPE.TYPE1.ordinal();
        }else{
            return ITEM_TYPE.TYPE2.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The holder class follows the view type, which is why onBindViewHolder can branch on
        // instanceof.
        if (viewType == ITEM_TYPE.TYPE1.ordinal()){
            holder=new ViewHolder1(inflateViewLayout(parent, R.layout.adapter_label_selected));
        }else{
            holder=new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_label_gray));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {

        Label label = (Label) mList.get(position);
        if (holders instanceof ViewHolder1){
            ViewHolder1 holder1 = (ViewHolder1) holders;
            // A null text leaves the title as it was on the inflated or recycled view.
            if (StringUtil.isNotNull(label.getQuestionBean().getText()))
                holder1.title.setText(label.getQuestionBean().getText());
            // An empty listener makes selected chips take the tap without any action.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else{
            ViewHolder2 holder2 = (ViewHolder2) holders;
            if (StringUtil.isNotNull(label.getQuestionBean().getText()))
                holder2.title.setText(label.getQuestionBean().getText());
            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is fetched with the position captured at bind time, not the
                    // holder's current position.
                    if (mAdapterItemClickListen != null)
                        mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            });
        }
    }

    /**
     * The ordinals are the view type ints: TYPE1 is 0 and TYPE2 is 1.
     */
    protected enum ITEM_TYPE {
        TYPE1, TYPE2
    }

    class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder1(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView title;

        public ViewHolder2(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

}
