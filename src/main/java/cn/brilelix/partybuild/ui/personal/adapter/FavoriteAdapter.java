/*
 * Shows a list of Favorite items, each with a title, a creation date and an image loaded through
 * BaseAdapter's showPic. Rows are inflated from adapter_favorite and bound by position from the
 * inherited mList. Tapping the delete icon reports the row position to the DelActionListener given
 * to the constructor, which owns removal. Tapping the row body hands the Favorite itself to the
 * inherited mAdapterItemClickListen.
 */
package cn.brilelix.partybuild.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.personal.data.Favorite;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private BaseAdapter.DelActionListener mDelActionListener;

    public FavoriteAdapter(Context context, List list, BaseAdapter.DelActionListener delActionListener) {
        super(context, list);
        mDelActionListener = delActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateViewLayout(parent, R.layout.adapter_favorite);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder, and
        // mList is expected to hold Favorite objects.
        ViewHolder h = (ViewHolder) holder;
        final Favorite item = (Favorite) mList.get(position);


        // 标题, 和时间
        if(StringUtil.isNotEmpty(item.getTitle())) {
            h.title.setText(item.getTitle());
        } else {
            // Empty text is set explicitly because holders are recycled; without it a row would
            // keep the previous item's title. The date below follows the same rule.
            h.title.setText("");
        }

        if(StringUtil.isNotEmpty(item.getCreateDate())) {
            h.time.setText(item.getCreateDate());
        } else {
            h.time.setText("");
        }

        // 图片
        showPic(item.getImgUrl(), h.img);


        h.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter removes nothing itself. The listener gets the position captured when
                // this row was bound.
                mDelActionListener.onDelActionListener(position);
            }
        });

        h.contentLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again from mList at click time, using the position
                // captured at bind time.
                mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Finds the row's views once per inflated row, so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View contentLy;
        TextView title;
        TextView time;
        SimpleDraweeView img;
        ImageView btnDelete; // 删除

        public ViewHolder(View view) {
            super(view);

            contentLy = view.findViewById(R.id.contentLy);
            title = (TextView) view.findViewById(R.id.txt_title);
            img = (SimpleDraweeView) view.findViewById(R.id.img);
            time = (TextView) view.findViewById(R.id.txt_time);
            btnDelete = (ImageView) view.findViewById(R.id.btnDelete);
        }
    }
}
