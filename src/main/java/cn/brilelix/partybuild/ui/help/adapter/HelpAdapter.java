/*
 * Binds Helpor contacts into rows that carry an alphabetical letter header and a check box. A
 * row's section is the character code of the first character of its sort letters. The header shows
 * only on the first row whose uppercased first letter matches that code, so the list must already
 * be sorted by sort letters for each letter to get a single header. Check states come from
 * isSelected, keyed by position, which the caller can replace through setIsSelected.
 */
package cn.brilelix.partybuild.ui.help.adapter;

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
import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class HelpAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Maps a position to its checked flag; positions never set read as false.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public HelpAdapter(Context context, List paramList) {
        super(context,paramList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder holder2 = (ViewHolder)holder;
        final Helpor contact = (Helpor) mList.get(position);

            // show the letter header only on the first item of each section
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder2.catalog.setVisibility(View.VISIBLE);
                holder2.line.setVisibility(View.INVISIBLE);
                holder2.catalog.setText(contact.getSortLetters());
            } else {
                holder2.catalog.setVisibility(View.GONE);
                holder2.line.setVisibility(View.VISIBLE);
            }
        // The first row never shows the divider, even when it has no header.
        if(position==0){
            holder2.line.setVisibility(View.INVISIBLE);
        }
            if (StringUtil.isNotEmpty(contact.getHelpObjectName())) {
                holder2.title.setText(contact.getHelpObjectName());
            }else{
                holder2.title.setText("");
            }
        // The box only mirrors isSelected and ignores touches, so taps go to the content click
        // handler below.
        holder2.selector.setChecked(isSelected.get(position));
        holder2.selector.setClickable(false);

        holder2.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAdapterItemClickListen!=null){
                    // Passes the Helpor at the position captured when the row was bound.
                    mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                }
            }
        });

    }

    @Override
    public int getSectionForPosition(int position) {
        // For example, sort letters starting with "B" give 66; an empty sort-letters string
        // throws.
        return ((Helpor) mList.get(position)).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int i) {
        // Linear scan that returns the first index whose uppercased first letter equals i, so for
        // letters A, A, B section 66 gives 2; it returns -1 when nothing matches.
        for (int j = 0;j< getItemCount();j++) {
            if (((Helpor)(mList.get(j))).getSortLetters().toUpperCase().charAt(0) == i)
                return j;
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;//姓名
        TextView catalog;//所有字母看标
        TextView phone;//电话
        CheckBox selector;
        TextView line;
        LinearLayout content;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            catalog = (TextView) view.findViewById(R.id.catalog);
            phone = (TextView) view.findViewById(R.id.phone);
            selector = (CheckBox) view.findViewById(R.id.selector);
            line = (TextView) view.findViewById(R.id.line);
            content = (LinearLayout)view.findViewById(R.id.content);
        }
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; only the position and section lookups are implemented.
        return null;
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        // Refreshes every row, since the check on any position may have changed.
        this.isSelected = isSelected;
        this.notifyDataSetChanged();
    }
}
