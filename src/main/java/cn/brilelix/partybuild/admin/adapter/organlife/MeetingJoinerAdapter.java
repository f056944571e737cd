/*
 * Lists meeting participants grouped by the first letter of their sort key. A letter header shows
 * at each group's first row, and a checkbox is driven by a position-keyed SparseBooleanArray.
 * onBindViewHolder uses getSectionForPosition and getPositionForSection to decide whether a row
 * starts a group. Taps on the row body go to the base adapter's listener. The checkbox is not
 * clickable, so its state changes only when the map changes and rows rebind.
 */
package cn.brilelix.partybuild.admin.adapter.organlife;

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
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.util.List;

public class MeetingJoinerAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Keyed by adapter position. Missing keys read as false, so rows start unchecked.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();// 存放布尔值的集合

    public MeetingJoinerAdapter(Context cxt, List data) {
        super(cxt, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflateViewLayout(viewGroup, R.layout.adapter_contact);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolder mHolder = (ViewHolder) holder;

        MeetingJoiner bean = (MeetingJoiner) mList.get(i);


        int section = getSectionForPosition(i);
        // A row starts a group when its position equals the first index of its letter. With
        // letters A, A, B, row 2 has section 'B' (66) and the first B is at 2, so it gets the
        // header. Row 1 has section 'A', whose first index is 0, so it shows the divider.
        if (i == getPositionForSection(section)) {
            mHolder.catalog.setVisibility(View.VISIBLE);
            mHolder.line.setVisibility(View.INVISIBLE);
            mHolder.catalog.setText(bean.getSortLetters());
        } else {
            mHolder.catalog.setVisibility(View.GONE);
            mHolder.line.setVisibility(View.VISIBLE);
        }

        // The first row hides the divider whichever branch ran above.
        if(i == 0){
            mHolder. line.setVisibility(View.INVISIBLE);
        }

        mHolder.title.setText(bean.getName());
        mHolder.phone.setVisibility(View.INVISIBLE);
        mHolder.selector.setChecked(isSelected.get(i));
        // Clicks are taken by the row body, so this box only reflects the map.
        mHolder.selector.setClickable(false);

        mHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item at the position captured when the row was bound.
                if (mAdapterItemClickListen != null)
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(i));
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        TextView title;
        TextView phone;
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
     * 获取首字母索引的位置
     */
    @Override
    public int getSectionForPosition(int position) {
        MeetingJoiner bean = (MeetingJoiner) mList.get(position);
        // Returns the character code of the key's first character as the section number.
        return bean.getSortLetters().charAt(0);
    }

    /**
     * 获得字母的开始位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Scans from the start and compares each upper-cased first character with section. It
        // returns the lowest match, or -1 when none matches, which includes an empty list. Every
        // row bind repeats this scan.
        for (int i = 0; i < getItemCount(); i++) {
            MeetingJoiner contactBean = (MeetingJoiner) mList.get(i);
            String sortStr = contactBean.getSortLetters();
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


    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }
}
