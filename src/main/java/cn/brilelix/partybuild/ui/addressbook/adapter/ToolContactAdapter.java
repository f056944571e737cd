/*
 * Lists ToolContact entries in a RecyclerView, grouped under letter headers. When a row is bound,
 * its group comes from the first character of its sort letters, and the letter is shown only on
 * the first row of that group, found by scanning the list from the top through
 * getPositionForSection. Row checkboxes mirror a SparseBooleanArray keyed by position, which
 * callers can read or replace. Taps on a row pass that row's item to the base class click
 * listener. Contacts with the same leading letter must sit next to each other, or a letter appears
 * only at its first occurrence.
 */
package cn.brilelix.partybuild.ui.addressbook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.pinyinsort.ClearEditText;

import java.util.List;

public class ToolContactAdapter extends BaseAdapter implements SectionIndexer {


    /**
     * Checked state for each adapter position; a position with no entry reads as false, so rows
     * start unchecked.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();
    private INotifyListener mINotifyListener;
    private boolean hideChoise;//隐藏选择按钮

    /**
     * Receives the full current text of the search box on every change.
     */
    public interface INotifyListener {
        void onNotifyListener(String keywords);
    }

    public ToolContactAdapter(Context context, List list) {
        super(context, list);
    }


    public ToolContactAdapter(Context context, List list, INotifyListener listener) {
        super(context, list);
        mINotifyListener = listener;
    }

    /**
     * Takes effect only for row holders created afterwards, because ViewHolder reads the flag once
     * in its constructor; existing rows keep their current checkbox visibility.
     */
    public void setHideChoise(boolean hideChoise) {
        this.hideChoise = hideChoise;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.TYPE_ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_HEAD.ordinal()) {
            return new ViewHolderHead(inflateViewLayout(parent, R.layout.top_search_contact_layout));
        } else {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_contact_layout));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHead) {
            ViewHolderHead viewHolderHead = (ViewHolderHead) holder;
            viewHolderHead.mClearEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    mINotifyListener.onNotifyListener(s.toString());

                }


                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ToolContact mData = (ToolContact) mList.get(position);
            int section = getSectionForPosition(position);
            // Example: sort letters A, A, B give sections 65, 65, 66. Position 1 finds the first A
            // at 0, so it hides the letter and shows the divider, while position 2 is the first B
            // and shows B.
            if (position == getPositionForSection(section)) {
                //分组的第一项显示分组字母
                viewHolder.catalog.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.INVISIBLE);
                viewHolder.catalog.setText(mData.getSortLetters());
            } else {
                viewHolder.catalog.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // The top row never shows a divider, whichever branch ran above.
            if (position == 0) {
                viewHolder.line.setVisibility(View.INVISIBLE);
            }
            viewHolder.title.setText(mData.getName());
            viewHolder.phone.setVisibility(View.INVISIBLE);

            viewHolder.selector.setChecked(isSelected.get(position));
            // The checkbox only displays the state. Taps land on the content layout, whose
            // listener reports the item, and checked state changes only through setIsSelected.
            viewHolder.selector.setClickable(false);

            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterItemClickListen != null) {
                        mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        ToolContact toolContact = (ToolContact) mList.get(position);
        // Uses the raw character code of the first sort letter as the section number, and
        // getPositionForSection compares against that number.
        return toolContact.getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each bound row can cost up to one pass over the list.
        // Contacts whose sort letters are null are skipped, and -1 comes back when no upper-cased
        // first letter matches.
        for (int i = 0; i < getItemCount(); i++) {
            ToolContact contact = (ToolContact) mList.get(i);
            String sortLetter = contact.getSortLetters();
            if (sortLetter != null) {
                char firstChar = sortLetter.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView catalog;
        TextView phone;
        CheckBox selector;
        TextView line;
        LinearLayout content;


        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            catalog = (TextView) itemView.findViewById(R.id.catalog);
            phone = (TextView) itemView.findViewById(R.id.phone);
            selector = (CheckBox) itemView.findViewById(R.id.selector);
            line = (TextView) itemView.findViewById(R.id.line);
            content = (LinearLayout) itemView.findViewById(R.id.content);
            selector.setVisibility(hideChoise ? View.GONE : View.VISIBLE);
        }
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        ClearEditText mClearEditText;
        ImageView search;

        public ViewHolderHead(View itemView) {
            super(itemView);
            mClearEditText = (ClearEditText) itemView.findViewById(R.id.filter_edit);
            search = (ImageView) itemView.findViewById(R.id.search);
        }
    }

    protected enum ITEM_TYPE {
        TYPE_HEAD, TYPE_ITEM
    }

    /**
     * Returns the live array, so changes made through it show only after the adapter is notified.
     */
    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Swaps in a new selection map and redraws every row to match it.
     */
    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }
}
