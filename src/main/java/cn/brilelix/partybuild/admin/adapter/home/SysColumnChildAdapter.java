/*
 * Extends the home child adapter with a delete mode, turned on by setShowDelete. In delete mode a
 * row tap goes to the tabs listener and drag moves reorder the shared selection list. Outside
 * delete mode a long press calls the listener's onLongClick. Rows pick up a new mode only when
 * they are bound again.
 */
package cn.brilelix.partybuild.admin.adapter.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.adapter.HomeChildAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.commoninterface.OnTabsInteractionListener;

import java.util.List;

public class SysColumnChildAdapter extends HomeChildAdapter {

    /**
     * Read on every bind and by onItemMove.
     */
    private boolean isShowDelete = false;
    OnTabsInteractionListener mOnTabsInteractionListener;
    /**
     * Holds viewPagerID from the second constructor. The delete label shows only when it is 1.
     */
    int type;

    public SysColumnChildAdapter(Context cxt, BaseAdapter.AdapterItemClickListen mAdapterItemClickListen, List<Article> data) {
        super(cxt, mAdapterItemClickListen, data);
    }


    public SysColumnChildAdapter(Context context, List<Article> articles, OnTabsInteractionListener listener, int viewPagerID) {
        // Passes no item-click listener to the base adapter.
        this(context, null, articles);
        mOnTabsInteractionListener = listener;
        type = viewPagerID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        super.onBindViewHolder(holder, i);
        final ViewHolder mHolder = (ViewHolder) holder;
        mHolder.itemView.setPadding(8, 8, 8, 8);

        final Article childData = (Article) mList.get(i);

        // 是否显示删除按钮
        if (type != 1 || (!(isShowDelete))) {
            mHolder.delLabel.setVisibility(View.GONE);
        }else {
            mHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorEee));

            mHolder.delLabel.setVisibility(View.VISIBLE);
        }

        if (isShowDelete) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnTabsInteractionListener.onTabInteraction(childData);
                }
            });
        } else {
            // Clears any grey background left from delete mode, since rows are recycled.
            mHolder.itemView.setBackgroundResource(0);
            holder.itemView.setClickable(false);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnTabsInteractionListener.onLongClick();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }


    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!isShowDelete)
            return false;

        // Reorders the static selection list, not mList. Moving 0 to 2 on [a,b,c] removes a to
        // give [b,c], then inserts it at 2 to give [b,c,a].
        Article.selectedArticleListSys.add(toPosition, Article.selectedArticleListSys.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }



}
