/*
 * Lists InstrCompany items under letter headers, each with a non-clickable checkbox whose state
 * comes from a position-keyed SparseBooleanArray, and reports row taps through BaseAdapter's
 * item-click callback. A section is the character code of an item's first sort letter. A header is
 * shown on a row only when that row is the first index whose letter matches, so the list is
 * expected to be ordered by sort letter. Callers change selections by editing or replacing the
 * array and then rebinding.
 */
package cn.brilelix.partybuild.ui.instructor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class InstrCompanyAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Keyed by adapter position; positions with no entry read as false, so unchecked.
     */
    private SparseBooleanArray isSelected=new SparseBooleanArray();
    public InstrCompanyAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        final InstrCompany InstrCompany = (InstrCompany) mList.get(position);
        // Example: for sort letters "A", "A", "B", position 2 gives section 66 and
        // getPositionForSection(66) returns 2, so it shows a "B" header; position 1 maps back to
        // 0, so it shows the divider instead.
        int section = getSectionForPosition(position);
        int currPos = getPositionForSection(section);
        // show the letter header only on the first item of each section
        if (position == currPos) {
            myHolder.catalog.setVisibility(View.VISIBLE);
            myHolder.line.setVisibility(View.INVISIBLE);
            myHolder.catalog.setText(InstrCompany.getSortLetters());
        } else {
            myHolder.catalog.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.VISIBLE);
        }
        // Forces the top row to have no divider whatever the section lookup returned.
        if (position == 0) {
            myHolder.line.setVisibility(View.INVISIBLE);
        }
        if (StringUtil.isNotEmpty(InstrCompany.getAccreditEnterpriseName())) {
            myHolder.title.setText(InstrCompany.getAccreditEnterpriseName());
        } else {
            myHolder.title.setText("");
        }

        // INVISIBLE rather than GONE, so the phone slot still takes up space in this layout.
        myHolder.phone.setVisibility(View.INVISIBLE);
        // The checkbox only mirrors isSelected and takes no clicks itself; selection changes go
        // through getIsSelected or setIsSelected.
        myHolder.selector.setChecked(isSelected.get(position));
        myHolder.selector.setClickable(false);

       // The listener captures the position from bind time and hands the item at that position to
       // the callback.
       myHolder.content.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The callback is optional; with none set, taps do nothing.
               if(mAdapterItemClickListen!=null){
                   mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
               }
           }
       });

    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; only the two position/section mappings below are used.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code, e.g. "B..." gives 66. Requires a non-null, non-empty sort
        // string.
        return ((InstrCompany) mList.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan on every call, so each bind costs O(n). It returns the first index whose
        // uppercased first letter equals sectionIndex, or -1 if none does.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = ((InstrCompany) mList.get(i)).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView catalog;
        TextView phone;
        TextView line;
        CheckBox selector;
        LinearLayout content;
        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            catalog = (TextView) view.findViewById(R.id.catalog);
            phone = (TextView) view.findViewById(R.id.phone);
            selector = (CheckBox) view.findViewById(R.id.selector);
            line = (TextView) view.findViewById(R.id.line);
            content = (LinearLayout) view.findViewById(R.id.content);
        }
    }


    /**
     * Returns the live array, so a caller's edits show up on the next bind; call
     * notifyDataSetChanged to redraw.
     */
    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps in the new selection map and rebinds every row.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }


}
