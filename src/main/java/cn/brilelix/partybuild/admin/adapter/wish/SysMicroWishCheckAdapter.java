/*
 * RecyclerView adapter for micro wishes awaiting review. Each row shows the wish title and the
 * applicant's name, plus a red "审核" label. A click on that label hands the row's MicroWish to the
 * OperInterface given to the constructor. Items come from mList and are cast to MicroWish, so the
 * list must hold only MicroWish objects.
 */
package cn.brilelix.partybuild.admin.adapter.wish;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroWish;

import java.util.List;

public class SysMicroWishCheckAdapter extends BaseAdapter {

    /**
     * Receives the wish whose label was clicked. It is set once in the constructor and is not
     * null-checked before use.
     */
    private OperInterface mOperInterface;


    public SysMicroWishCheckAdapter(Context context, List list,OperInterface operInterface) {
        super(context, list);
        mOperInterface=operInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=new ViewHolder(inflateViewLayout(parent, R.layout.adapter_sys_wish_check));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's bind runs first. The lines below then overwrite the row's background
        // on every bind.
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.white_bg_selector));
        // Declared final so the click listener below can capture this row's wish. Any other item
        // type in the list fails here with ClassCastException.
        final MicroWish wish=(MicroWish) mList.get(position);
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.content.setText(wish.getWishTitle());
        viewHolder.name.setText(wish.getApplyMemname());
        // The label text and red colour are fixed; they do not depend on any field of the wish.
        viewHolder.state.setText("审核");
        viewHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.colorLtRed));
        viewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperInterface.operate(wish);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView content;
        TextView name;
        TextView date;
        TextView state;

        public ViewHolder(View itemView) {
            super(itemView);
            content=(TextView)itemView.findViewById(R.id.content);
            name=(TextView)itemView.findViewById(R.id.name);
            date=(TextView)itemView.findViewById(R.id.date);
            state=(TextView)itemView.findViewById(R.id.state);
        }
    }

    /**
     * Callback supplied by the owner of the list, invoked on the main thread when a row's label is
     * clicked.
     */
    public interface OperInterface{
        void operate(MicroWish wish);
    }
}
