/*
 * Renders party fee records month by month, choosing one of three row layouts from each record's
 * payType string. getItemViewType maps payType to a view type, and onCreateViewHolder inflates the
 * has, should or un layout for it. onBindViewHolder writes the month through DateUtil.getMonth and
 * sets the fee text, month colour and divider visibility by type. Self-paid and overdue records
 * share the has layout, current-month records with or without payment share the should layout, and
 * all other records use the un layout.
 */
package cn.brilelix.partybuild.ui.partyfee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeRecord;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class PartyFeeRecordAdapter extends BaseAdapter {
    public PartyFeeRecordAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    /**
     * getItemViewType only ever returns PAY_SELF (0), PAY_OVER (1), PAY_CURMONTH (2) and WDDATE
     * (3); PAY_NONE and PAY_HASCURMONTH are never used as view types.
     */
    protected enum ITEM_TYPE {
        PAY_SELF, PAY_OVER, PAY_CURMONTH, WDDATE, PAY_NONE, PAY_HASCURMONTH
    }

    @Override
    public int getItemViewType(int position) {
        // Records are read without a null check, so list entries must be non-null.
        PartyFeeRecord partyPaymentRecordModel = (PartyFeeRecord) mList.get(position);
        if (partyPaymentRecordModel.getPayType() != null && partyPaymentRecordModel.getPayType().equals("PAY_SELF")) {
            return ITEM_TYPE.PAY_SELF.ordinal();
        } else if (partyPaymentRecordModel.getPayType() != null && partyPaymentRecordModel.getPayType().equals("PAY_OVER")) {
            return ITEM_TYPE.PAY_OVER.ordinal();
        } else if (partyPaymentRecordModel.getPayType() != null && (partyPaymentRecordModel.getPayType().equals("PAY_CURMONTH") || partyPaymentRecordModel.getPayType().equals("PAY_HASCURMONTH"))) {
            return ITEM_TYPE.PAY_CURMONTH.ordinal();
        } else if (partyPaymentRecordModel.getPayType() != null && partyPaymentRecordModel.getPayType().equals("PAY_NONE")) {
            return ITEM_TYPE.WDDATE.ordinal();
        } else {
            return ITEM_TYPE.WDDATE.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // PAY_OVER and PAY_SELF both get ViewHolderHAS, PAY_CURMONTH gets ViewHolderSHOULD, and
        // the remaining WDDATE type gets ViewHolderUN.
        if (viewType == ITEM_TYPE.PAY_OVER.ordinal()) {
            holder = new ViewHolderHAS(inflateViewLayout(parent, R.layout.adapter_partyfee_record_has));
        } else if (viewType == ITEM_TYPE.PAY_CURMONTH.ordinal()) {
            holder = new ViewHolderSHOULD(inflateViewLayout(parent, R.layout.adapter_partyfee_record_shoud));
        } else if (viewType == ITEM_TYPE.PAY_SELF.ordinal()) {
            holder = new ViewHolderHAS(inflateViewLayout(parent, R.layout.adapter_partyfee_record_has));
        } else {
            holder = new ViewHolderUN(inflateViewLayout(parent, R.layout.adapter_partyfee_record_un));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartyFeeRecord partyPaymentRecordModel = (PartyFeeRecord) mList.get(position);
        if (holder instanceof ViewHolderUN) {
            ViewHolderUN h = (ViewHolderUN) holder;
            // A missing month clears the label so a recycled row shows no earlier month.
            if (StringUtil.isNotNull(partyPaymentRecordModel.getPayMonth())) {
                h.monthUN.setText(DateUtil.getMonth(partyPaymentRecordModel.getPayMonth()));
            } else {
                h.monthUN.setText("");
            }
            if (partyPaymentRecordModel.getPayType() != null && partyPaymentRecordModel.getPayType().equals("PAY_NONE")) {
                h.line.setVisibility(View.VISIBLE);
            } else {
                h.line.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderHAS) {
            ViewHolderHAS h = (ViewHolderHAS) holder;
            if (StringUtil.isNotNull(partyPaymentRecordModel.getPayMonth())) {
                h.monthHAS.setText(DateUtil.getMonth(partyPaymentRecordModel.getPayMonth()));
            } else {
                h.monthHAS.setText("");
            }
            // ViewHolderHAS serves two types, so the type is worked out again from the position;
            // overdue rows hide the fee, colour the month red and show the line.
            if (getItemViewType(position) == ITEM_TYPE.PAY_OVER.ordinal()) {
                h.feeHAS.setVisibility(View.GONE);
                h.monthHAS.setTextColor(Color.RED);
                h.line.setVisibility(View.VISIBLE);
            }
            // Self-paid rows show the fee (an amount of 30 shows as ¥30), reset the month colour
            // and hide the line; both branches set the same three properties, so a holder recycled
            // from the other type is fully restored.
            if (getItemViewType(position) == ITEM_TYPE.PAY_SELF.ordinal()) {
                h.feeHAS.setText("¥" + partyPaymentRecordModel.getAmount());
                h.feeHAS.setVisibility(View.VISIBLE);
                h.monthHAS.setTextColor(Color.parseColor("#333333"));
                h.line.setVisibility(View.GONE);
            }
        } else {
            ViewHolderSHOULD h = (ViewHolderSHOULD) holder;
            if (StringUtil.isNotNull(partyPaymentRecordModel.getPayMonth())) {
                h.monthHAS.setText(DateUtil.getMonth(partyPaymentRecordModel.getPayMonth()));
            } else {
                h.monthHAS.setText("");
            }
            // PAY_HASCURMONTH shows the fee and hides the line, while PAY_CURMONTH hides the fee
            // and shows the line, so both states are set on every bind.
            if (StringUtil.isNotNull(partyPaymentRecordModel.getPayType()) && partyPaymentRecordModel.getPayType().equals("PAY_HASCURMONTH")) {
                h.feeHAS.setText("¥" + partyPaymentRecordModel.getAmount());
                h.feeHAS.setVisibility(View.VISIBLE);
                h.line.setVisibility(View.GONE);
            } else {
                h.feeHAS.setVisibility(View.GONE);
                h.line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Row for records without payment; only the month and the divider line are filled in.
     */
    class ViewHolderUN extends RecyclerView.ViewHolder {
        TextView monthUN;
        View line;

        public ViewHolderUN(View view) {
            super(view);
            monthUN = (TextView) view.findViewById(R.id.monthUN);
            line = (View) view.findViewById(R.id.line);
        }
    }

    /**
     * Row for paid or overdue months, with the month, the fee and a divider.
     */
    class ViewHolderHAS extends RecyclerView.ViewHolder {
        TextView monthHAS;
        TextView feeHAS;
        View line;

        public ViewHolderHAS(View view) {
            super(view);
            monthHAS = (TextView) view.findViewById(R.id.monthHAS);
            feeHAS = (TextView) view.findViewById(R.id.feeHAS);
            line = (View) view.findViewById(R.id.line);
        }
    }

    /**
     * Row for current-month records; it looks up the same monthHAS, feeHAS and line ids as the has
     * row.
     */
    class ViewHolderSHOULD extends RecyclerView.ViewHolder {
        TextView monthHAS;
        View line;
        TextView feeHAS;

        public ViewHolderSHOULD(View view) {
            super(view);
            monthHAS = (TextView) view.findViewById(R.id.monthHAS);
            line = (View) view.findViewById(R.id.line);
            feeHAS = (TextView) view.findViewById(R.id.feeHAS);
        }
    }
}
