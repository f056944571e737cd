/*
 * Shows picture items as small square previews and outlines those marked selected. The constructor
 * sets each cell to a seventh of the screen width and turns on stable ids, which getItemId ties to
 * positions. onBindViewHolder loads an item's local file only when its path differs from the path
 * stored in the icon's tag, so rebinding the same path skips a reload. It then sets or clears the
 * border from the isSelected map.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoPreviewAdapter extends BaseAdapter {

    private int width;


    public PhotoPreviewAdapter(Context context, List list) {
        super(context, list);
        setHasStableIds(true);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Integer division; for example, 1080 / 7 = 154 pixels per side.
        width = metrics.widthPixels / 7;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mini_phone));
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = width;
        lp.height = lp.width;
        lp.setMargins(10, 10, 10, 10);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        super.onBindViewHolder(h, position);
        PicItem picItem = (PicItem) mList.get(position);
        ViewHolder holder = (ViewHolder) h;
        // The icon's tag holds the path last loaded into it. Because equals is called on the
        // item's path, every item here needs a non-null path.
        String path = (String) holder.icon.getTag();
        if (!picItem.getPath().equals(path)) {
            holder.icon.setTag(picItem.getPath());
            // The tag is set before this check, so the default selector item is also marked loaded;
            // its icon is cleared so it shows no image.
            if(!"default_selector010".equals(picItem.getName())) {
                Uri uri = Uri.parse("file://" + picItem.getPath());
                load(uri, holder.icon, width, width);
            } else {
                holder.icon.setImageURI((Uri) null);
            }
        }
        // SparseBooleanArray.get returns false for positions never set, so those items get no
        // border. The border is reapplied on every bind, even when the image is not reloaded.
        if (isSelected.get(position)) {
            holder.icon.setBackground(ContextCompat.getDrawable(cxt, R.drawable.border));
        } else {
            holder.icon.setBackground(null);
        }
    }

    /**
     * Selection flags keyed by adapter position, not by item, so they stay with positions when the
     * list changes.
     */
    private SparseBooleanArray isSelected = new SparseBooleanArray();

    public SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(SparseBooleanArray isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * With stable ids on, RecyclerView treats each position as the item's identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        }
    }

}
