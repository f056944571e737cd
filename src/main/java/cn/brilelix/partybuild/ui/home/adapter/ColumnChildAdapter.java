/*
 * Column adapter that shows the selected article tabs in a grid and adds an edit mode. The mode is
 * switched by setShowDelete and read on every bind. In edit mode, type-1 lists show a delete
 * badge, a tap reports the article through OnTabsInteractionListener, and drag reordering is
 * allowed. Outside edit mode, a long press asks the listener to enter editing. Reordering changes
 * the shared static Article.selectedArticleList.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.fragment.ColumnFragment;

import java.util.List;

public class ColumnChildAdapter extends HomeChildAdapter
{
    ColumnFragment.OnTabsInteractionListener mOnTabsInteractionListener;
    private boolean isShowDelete = false;
    /**
     * Only the value 1 turns on the delete badge and highlighted background while in edit mode.
     */
    int type;
    public ColumnChildAdapter(Context context, AdapterItemClickListen adapterItemClickListen, List<Article> mlist)
    {
        super(context, adapterItemClickListen, mlist);
    }

    public ColumnChildAdapter(Context context, List<Article> list,
                              ColumnFragment.OnTabsInteractionListener mOnTabsInteractionListener,int type)
    {
        // No item-click listener is passed, so taps are handled only through
        // mOnTabsInteractionListener below.
        this(context, null, list);
        this.mOnTabsInteractionListener = mOnTabsInteractionListener;
        this.type = type;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position)
    {
        super.onBindViewHolder(_holder, position);
        final ViewHolder holder = (ViewHolder) _holder;
        holder.itemView.setPadding(8, 8, 8, 8);
        final Article childData = (Article) mList.get(position);

        // The badge needs both conditions, so an edit-mode list of another type shows no badge;
        // every other case hides it, which also resets recycled rows.
        if (type == 1 && isShowDelete) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorEee));
            holder.delLabel.setVisibility(View.VISIBLE);
        }else{
            holder.delLabel.setVisibility(View.GONE);
        }
        if (isShowDelete) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnTabsInteractionListener.onTabInteraction(childData);
                }
            });
        } else {
            // Leaving edit mode clears the background set above, so a recycled row does not keep
            // the highlight.
            holder.itemView.setBackgroundResource(0);
            holder.itemView.setClickable(false);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnTabsInteractionListener.onLongClick();

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * Only affects rows bound after this call; the caller must trigger a rebind, such as
     * notifyDataSetChanged, for visible rows to change.
     */
    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        // Reordering is only allowed while in edit (delete) mode
        if (!isShowDelete) {
            return false;
        }
        // Removes and reinserts to move one element, for example [A,B,C] with from 0 and to 2
        // becomes [B,C] and then [B,C,A].
        Article.selectedArticleList.add(toPosition, Article.selectedArticleList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }


}
