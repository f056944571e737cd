/*
 * Binds Contactor items into rows grouped by the first character of each contact's sort letters,
 * showing a letter header on the first row of a group and a divider on the others.
 * getSectionForPosition and getPositionForSection work together to decide which row opens a group,
 * while a SparseBooleanArray keyed by row position drives each row's checkbox. Taps on a row's
 * content area go to the base adapter's item click listener with that row's item.
 */
package cn.brilelix.partybuild.ui.visitcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;

import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Checked state per adapter position; positions missing from the array read as false.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public ContactAdapter(Context cxt, List dataList) {
        super(cxt, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Contactor mContent = (Contactor) mList.get(position);
        // The section is the char code of the item's first sort letter, e.g. "B" gives 66; sort
        // letters must be non-empty.
        final int section = getSectionForPosition(position);

        // With sort letters A, A, B, rows 0 and 2 open their groups and show the header; row 1
        // shows the divider instead.
        if (position == getPositionForSection(section)) {
            holder1.catalog.setVisibility(View.VISIBLE);
            holder1.line.setVisibility(View.INVISIBLE);
            holder1.catalog.setText(mContent.getSortLetters());
        } else {
            holder1.catalog.setVisibility(View.GONE);
            holder1.line.setVisibility(View.VISIBLE);
        }
        // The top row never shows a divider, whatever the branch above chose.
        if (position == 0) {
            holder1.line.setVisibility(View.INVISIBLE);
        }

        holder1.title.setText(mContent.getVisitObjectName());
        if (!TextUtils.isEmpty(mContent.getPhone())) {
            holder1.phone.setText("(" + mContent.getPhone() + ")");
            holder1.phone.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the phone slot's space, so the row layout is the same with or
            // without a number.
            holder1.phone.setVisibility(View.INVISIBLE);
        }

        holder1.selector.setChecked(isSelected.get(position));
        // The checkbox ignores taps so the content click is the only handler; checked state
        // changes come through setIsSelected.
        holder1.selector.setClickable(false);
        holder1.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterItemClickListen != null) {
                    // Uses the position captured at bind time, passing whatever item sits at that
                    // index in mList when the tap happens.
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getSectionForPosition(int position) {
        return ((Contactor) mList.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top; the first sort string whose uppercased first char equals
        // section wins, and -1 means no row matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = ((Contactor) mList.get(i)).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView phone;
        TextView catalog;
        TextView line;
        CheckBox selector;
        LinearLayout content;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            phone = (TextView) itemView.findViewById(R.id.phone);
            selector = (CheckBox) itemView.findViewById(R.id.selector);
            line = (TextView) itemView.findViewById(R.id.line);
            content = (LinearLayout) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Returns the live array, so changes made through it show only after the adapter is refreshed.
     */
    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        // Replaces the whole selection and redraws every row.
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }
}
