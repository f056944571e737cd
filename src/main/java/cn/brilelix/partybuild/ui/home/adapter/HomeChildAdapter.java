/*
 * Grid cell adapter for articles that shows a local icon resource and a title. It serves both the
 * home grid sections and, through ColumnChildAdapter, the column editor. Its ViewHolder implements
 * ItemTouchHelperViewHolder, so a drag helper can highlight a cell while it is held and restore
 * its background when it is released.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.pub.adapter.helper.ItemTouchHelperViewHolder;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class HomeChildAdapter extends BaseAdapter
{

    public HomeChildAdapter(Context context, AdapterItemClickListen adapterItemClickListen, List<Article> mlist)
    {
        super(context, mlist);
        // Set after the super constructor, so the listener given here is the initial one; callers
        // may still replace it later with setAdapterItemClickListen.
        mAdapterItemClickListen = adapterItemClickListen;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_home_child));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position)
    {
        super.onBindViewHolder(_holder, position);
        Article article = (Article) mList.get(position);
        ViewHolder holder = (ViewHolder) _holder;
        // Zero means no icon resource, and the icon is hidden rather than showing a stale image
        // from a recycled cell.
        if (article.getImgRes() != 0) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(article.getImgRes());
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(article.getTitle())) {
            holder.name.setText(article.getTitle());
        } else {
            holder.name.setText("");
        }
        // Marks the title as selected, which a TextView needs before marquee ellipsizing scrolls
        // its text.
        holder.name.setSelected(true);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
    {
        public ImageView icon;
        /**
         * Delete badge that this class never changes; ColumnChildAdapter shows or hides it
         * depending on the edit mode.
         */
        public ImageView delLabel;
        public TextView name;

        public ViewHolder(View itemView)
        {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            delLabel = (ImageView) itemView.findViewById(R.id.del_label);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemSelected()
        {
            // Called when a drag starts on this cell, tinting it so the held item stands out.
            itemView.setBackgroundResource(R.color.colorEaeaea);
        }

        @Override
        public void onItemClear()
        {
            // Called when the drag ends, replacing the highlight with the normal cell background.
            itemView.setBackgroundResource(R.drawable.shape_blank_moreinfo);
        }
    }

}
