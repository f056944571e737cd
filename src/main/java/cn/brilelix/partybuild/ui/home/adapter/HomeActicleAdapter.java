/*
 * Vertical list of articles, each row holding a title, a date and an optional thumbnail.
 * getItemViewType checks whether the article has an image and chooses a layout with or without an
 * icon area, and onBindViewHolder fills whichever holder was created. The separator line is hidden
 * on the final row.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeActicleAdapter extends BaseAdapter
{

    public HomeActicleAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position)
    {
        // TextUtils.isEmpty treats both null and "" as no image, so either value selects the
        // image-less layout.
        if (TextUtils.isEmpty(((Article) mList.get(position)).getImg())) {
            return ITEM_TYPE.TYPE_NO_IMG.ordinal();
        } else {
            return ITEM_TYPE.TYPE_IMG.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == ITEM_TYPE.TYPE_NO_IMG.ordinal()) {
            return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article_no_img));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_article));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position)
    {
        super.onBindViewHolder(_holder, position);
        Article article = (Article) mList.get(position);
        ViewHolder holder = (ViewHolder) _holder;

        if (StringUtil.isNotEmpty(article.getTitle())) {
            holder.mTitle.setText(article.getTitle());
        } else {
            // Empty or missing titles are set explicitly to "" so a recycled row does not show the
            // previous article's text.
            holder.mTitle.setText("");
        }
        String url = article.getImg();
        // Repeats the null-or-empty test so that the image branch is only taken for rows built
        // with the icon layout.
        if (url != null && !url.isEmpty()) {
            showPic(url, holder.mIcon);
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(article.getDate())) {
            holder.mDate.setText(article.getDate());
        } else {
            holder.mDate.setText("");
        }

        // The separator is hidden only below the final row, for example position 4 of 5 items.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mTitle, mDate, line;
        public SimpleDraweeView mIcon;

        public ViewHolder(View itemView)
        {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            mDate = (TextView) itemView.findViewById(R.id.date);
            line = (TextView) itemView.findViewById(R.id.line);
        }
    }

    /**
     * Ordinals serve as the view-type ids: TYPE_IMG is 0 and TYPE_NO_IMG is 1.
     */
    protected enum  ITEM_TYPE{
        TYPE_IMG, TYPE_NO_IMG;
    }

}
