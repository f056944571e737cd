/*
 * Shows a list of dues to pay whose first row is a header with the total and whose other rows each
 * show a member name, an amount in 元 and a remark. Both row kinds read ShouldPayMoneySearch
 * objects from the same list, so the element at position 0 supplies the header's total and is not
 * shown as a member row.
 */
package cn.brilelix.partybuild.ui.partyfee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.ShouldPayMoneySearch;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class PartyFeePayDetailAdapter extends BaseAdapter {
    public PartyFeePayDetailAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    protected enum ITEM_TYPE {
        TYPE_HEAD, TYPE_ITEM
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, not on the data, so the list must put its header
        // entry first.
        if (position == 0) {
            return ITEM_TYPE.TYPE_HEAD.ordinal();
        } else {
            return ITEM_TYPE.TYPE_ITEM.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE.TYPE_HEAD.ordinal()) {
            holder = new ViewHolderUN(inflateViewLayout(parent, R.layout.adapter_partyfee_detail_head));
        } else {
            holder = new ViewHolderHAS(inflateViewLayout(parent, R.layout.activity_partyfee_detail_item));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Entries are read without a null check, so every element of the list must be non-null.
        ShouldPayMoneySearch model = (ShouldPayMoneySearch) mList.get(position);
        if (holder instanceof ViewHolderUN) {
            ViewHolderUN h = (ViewHolderUN) holder;
            if (StringUtil.isNotNull(model.getTotal())) {
                h.txtMoney.setText(model.getTotal());
            } else {
                // An empty total displays as 0 rather than leaving the header blank.
                h.txtMoney.setText("0");
            }
        } else if (holder instanceof ViewHolderHAS) {
            ViewHolderHAS h = (ViewHolderHAS) holder;
            // The pay money is turned into text and followed by 元, so a value of 50 shows as 50元.
            h.txtMoney.setText(String.valueOf(model.getPayMoney()) + "元");
            if (StringUtil.isNotNull(model.getMemName())) {
                h.txtName.setText(model.getMemName());
            } else {
                h.txtName.setText("");
            }

            if (StringUtil.isNotNull(model.getRemark())) {
                // The remark is written into the txtTime view; a blank remark clears it so a
                // recycled row keeps no stale text.
                h.txtTime.setText(model.getRemark());
            } else {
                h.txtTime.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Delegates to BaseAdapter; the header is one of the counted list entries, not an extra
        // row.
        return super.getItemCount();
    }

    class ViewHolderUN extends RecyclerView.ViewHolder {
        TextView txtMoney;

        public ViewHolderUN(View view) {
            super(view);
            txtMoney = (TextView) view.findViewById(R.id.txtMoney);
        }
    }

    class ViewHolderHAS extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtName;
        TextView txtMoney;

        public ViewHolderHAS(View view) {
            super(view);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtMoney = (TextView) view.findViewById(R.id.txtMoney);
        }
    }
}
