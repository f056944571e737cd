/*
 * Shows the children of one expertise group in either the normal item layout or the header layout.
 * Every item uses the same layout, chosen by headerFlag. Selection is kept by list position in a
 * SparseBooleanArray: setIsSelected toggles a position and redraws, and onBindViewHolder colours
 * normal items by that state. Header items always use the highlighted style and report clicks with
 * their own listener.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class ServiceExpertiseChildAdapter extends BaseAdapter {

    /**
     * Applies to every item; the two-argument constructor leaves it false, so normal items are
     * used.
     */
    boolean headerFlag;

    public ServiceExpertiseChildAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    public ServiceExpertiseChildAdapter(Context cxt, List list, boolean headerFlag) {
        super(cxt, list);
        this.headerFlag = headerFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (!headerFlag) {
            return new ViewHolder(inflateViewLayout(viewGroup,R.layout.adapter_service_expertise_child));
        } else {
            return new ViewHolderHead(inflateViewLayout(viewGroup,R.layout.adapter_service_expertise_header));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ServiceExpertise child = (ServiceExpertise) mList.get(position);
        if (holder instanceof ViewHolder) {
            // Only normal items call the base binding; the header branch sets its own click
            // listener instead.
            super.onBindViewHolder(holder, position);
            ViewHolder mHolder = (ViewHolder) holder;
            if (StringUtil.isNotNull(child.getName())) {
                mHolder.name.setText(child.getName());
            } else {
                mHolder.name.setText("");
            }
            // Positions never toggled read as false and get the grey, unselected style.
            if (isSelected.get(position)) {
                mHolder.itemView.setBackgroundResource(R.drawable.shape_blank_ltyellow);
                mHolder.name.setTextColor(ContextCompat.getColor(cxt, R.color.colorWhite));
            } else {
                mHolder.name.setTextColor(ContextCompat.getColor(cxt, R.color.color333));
                mHolder.itemView.setBackgroundResource(R.drawable.shape_blank_ltgray);

            }

        } else if (holder instanceof ViewHolderHead) {
            ViewHolderHead viewHolderHead = (ViewHolderHead) holder;
            viewHolderHead.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterItemClickListen != null) {
                        // Sends the item that was at this position when bound, and only if a
                        // listener has been set.
                        mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                    }
                }
            });
            viewHolderHead.name.setText(child.getName());
            viewHolderHead.name.setBackgroundResource(R.drawable.shape_blank_ltyellow);
            viewHolderHead.name.setTextColor(ContextCompat.getColor(cxt, R.color.colorWhite));
        }

    }

    /**
     * Keyed by position, so marks follow list order and are lost when the adapter is replaced.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    /**
     * Flips the stored state: an unset position 2 becomes true, and a second call makes it false.
     * append also overwrites a key that already exists. Every visible item is then redrawn.
     */
    public void setIsSelected(int position) {
        if (isSelected.get(position)) {
            isSelected.append(position, false);
        } else {
            isSelected.append(position, true);
        }
        notifyDataSetChanged();
    }

    public boolean getIsSelected(int position) {
        return isSelected.get(position);
    }

    class ViewHolderHead extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolderHead(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
