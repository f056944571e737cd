/*
 * Turns a flat list of PartyFeeBillView entries into a bill history in which month header rows and
 * bill rows are interleaved as the data orders them. getItemViewType makes entries with type 0
 * into month headers and all others, including null entries, into bill rows; onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Bill rows show a photo, a label for
 * the pay type, the amount as a negative figure and the pay time. Tapping a bill row opens
 * PartyFeeBillDetailActivity_ with the bill id.
 */
package cn.brilelix.partybuild.ui.partyfee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeeBillDetailActivity_;
import cn.brilelix.partybuild.ui.partyfee.data.PartyFeeBillView;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 历史账单
 */
public class PartyFeeBillAdapter extends BaseAdapter {
    public PartyFeeBillAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    protected enum ITEM_TYPE {
        TYPE_MONTH, TYPE_BILL
    }

    @Override
    public int getItemViewType(int position) {
        PartyFeeBillView data = (PartyFeeBillView) mList.get(position);
        // Null entries fall through to TYPE_BILL, which is why the null case in onBindViewHolder
        // only has a ViewHolder to clear.
        if (data != null && data.getType() == 0) {
            return ITEM_TYPE.TYPE_MONTH.ordinal();
        } else {
            return ITEM_TYPE.TYPE_BILL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types are enum ordinals: TYPE_MONTH is 0 and TYPE_BILL is 1.
        if (viewType == ITEM_TYPE.TYPE_MONTH.ordinal()) {
            holder = new ViewHolderMonth(inflateViewLayout(parent, R.layout.adapter_partyfee_month));
        } else {
            holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_partyfee_bill));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PartyFeeBillView data = (PartyFeeBillView) mList.get(position);
        // A null entry blanks the texts and drops the click listener, so a recycled holder does
        // not keep showing or opening an earlier bill.
        if (data == null) {
            if (holder instanceof ViewHolder) {
                ViewHolder h = (ViewHolder) holder;
                h.name.setText("");
                h.time.setText("");
                h.payFee.setText("");
                h.layout.setOnClickListener(null);
            }
            return;
        }
        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            if (data.getRecPhotoUri() != null) {
                showPic(data.getRecPhotoUri(), h.headPic);
            }
            // PAY_SELF reads as self-paid dues, PAY_OTHER as dues paid on one's behalf, and any
            // other non-empty type as unpaid dues; an empty type leaves the label blank.
            if (StringUtil.isNotNull(data.getPayType())) {
                if (data.getPayType().equals("PAY_SELF")) {
                    h.name.setText("自缴党费");
                } else if (data.getPayType().equals("PAY_OTHER")) {
                    h.name.setText("代缴党费");
                } else {
                    h.name.setText("未缴党费");
                }
            } else {
                h.name.setText("");
            }
            // The amount is shown as an outgoing sum, e.g. an amount of 20 shows as -20.
            h.payFee.setText("-" + data.getAmount());
            if (StringUtil.isNotNull(data.getPayTime())) {
                h.time.setText(data.getPayTime());
            } else {
                h.time.setText("");
            }

            if (StringUtil.isNotNull(data.getRecPhotoUri())) {
                showPic(data.getRecPhotoUri(), h.headPic);
            }

            // The listener captures this row's final data, so each bind points the tap at the bill
            // currently shown.
            h.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cxt.openActivity(PartyFeeBillDetailActivity_.class, "id", data.getId());
                }
            });
        } else {
            ViewHolderMonth holderMonth = (ViewHolderMonth) holder;
            // The header text gives total spending, e.g. a total of 150 shows as 总支出：¥150.
            holderMonth.out.setText("总支出：¥" + data.getAmountTotalMonth());
            if (StringUtil.isNotNull(data.getOrderDateMonth())) {
                holderMonth.time.setText(data.getOrderDateMonth());
            } else {
                holderMonth.time.setText("");
            }
            // Month headers are tinted with the bgcolor resource on every bind.
            holderMonth.itemView.setBackgroundColor(cxt.getResources().getColor(R.color.bgcolor));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headPic;
        TextView name;
        TextView time;
        TextView payFee;
        View layout;

        public ViewHolder(View view) {
            super(view);
            headPic = (SimpleDraweeView) view.findViewById(R.id.headPic);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            payFee = (TextView) view.findViewById(R.id.payFee);
            layout = view.findViewById(R.id.layout);
        }
    }

    public class ViewHolderMonth extends RecyclerView.ViewHolder {
        TextView time, out, pay;

        public ViewHolderMonth(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            out = (TextView) view.findViewById(R.id.out);
            pay = (TextView) view.findViewById(R.id.pay);
        }
    }

    /**
     * Zero-pads a one-digit month in text such as 2019年3月. For input longer than six characters it
     * takes characters 5 and 6; if they hold the month sign 月, that piece is replaced by 0 plus
     * itself, giving 2019年03月. With a two-digit month, as in 2019年12月, the piece is 12 and the
     * input is returned as is. Input of six characters or fewer returns an empty string.
     */
    public String getMonth(String month) {
        String str = "";
        if (month.length() > 6) {
            str = month.substring(5, 7);
            if (str.contains("月")) {
                str = month.replace(str, "0" + str);
            } else {
                str = month;
            }
        }
        return str;
    }
}
