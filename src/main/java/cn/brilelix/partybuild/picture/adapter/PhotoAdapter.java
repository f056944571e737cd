/*
 * Shows local photos in a three-column RecyclerView grid with a checkbox on each cell. The
 * constructor computes one square cell size from the screen width, and onCreateViewHolder applies
 * it. Selection is kept in a SparseBooleanArray keyed by position, which onBindViewHolder reads to
 * set the checkbox and overlay colour. A checkbox tap is reported to CheckCliclListener, and this
 * adapter does not itself change the selection. The context, list, inflation and image loading
 * come from BaseAdapter.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {


    private CheckCliclListener mCheckCliclListener;
    private int width;//item宽
    /**
     * Keyed by adapter position; an absent key reads as false. The getter shares this same
     * instance, and setIsSelected replaces it entirely.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public void setCheckCliclListener(CheckCliclListener checkCliclListener) {
        mCheckCliclListener = checkCliclListener;
    }

    public PhotoAdapter(Context context, List list) {
        super(context, list);

        // Example: a 1080 px wide screen gives 360, then 358; with 1 px margins on each side each
        // cell takes 360, so three cells fill the row.
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        width /= 3;
        width -= 2;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_phone));
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setMargins(1, 1, 1, 1);
        params.width = width;
        params.height = params.width;
        viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final PicItem picItem = (PicItem) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Every path is treated as a local file.
        Uri uri = Uri.parse("file://" + picItem.getPath());
        load(uri, viewHolder.icon, width, width);
        // Both states are set explicitly, because a recycled holder would otherwise keep the
        // previous item's checkbox and overlay.
        if (isSelected.get(position)) {
            viewHolder.selector.setChecked(true);
            viewHolder.blank.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorTransparent55));
        } else {
            viewHolder.blank.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorTransparent58));
            viewHolder.selector.setChecked(false);
        }
        viewHolder.selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setCheckCliclListener must be
                // called before the user can tap; position is the value captured when this holder
                // was bound.
                mCheckCliclListener.onCheckCliclListener(picItem, position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        CheckBox selector;
        FrameLayout blank;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            selector = (CheckBox) itemView.findViewById(R.id.selector);
            blank = (FrameLayout) itemView.findViewById(R.id.blank);
        }
    }

    public interface CheckCliclListener {

        /**
         * checkbox点击事件
         *
         * @param picItem
         * @param position
         */
        void onCheckCliclListener(PicItem picItem, int position);
    }

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }
}
