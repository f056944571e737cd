/*
 * Shows photo folders as a two-column RecyclerView grid of square cells, each with its name, photo
 * count and a cover image loaded from a local file. The cell size is computed once from the screen
 * width in the constructor and applied when each holder is created.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicFolderItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {


    private int width;//item宽


    public PhotoFolderAdapter(Context context, List list) {
        super(context, list);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080 px wide screen gives 540, then 538; the 1 px margins on each side bring
        // each cell back to 540, so two cells fill the row.
        width = metrics.widthPixels;
        width /= 2;
        width -= 2;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_phone_folder));
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setMargins(1, 1, 1, 1);
        params.width = width;
        params.height = params.width;
        viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PicFolderItem picItem = (PicFolderItem) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Appending "" turns the count into text; passing an int to setText would instead look it
        // up as a string resource id.
        viewHolder.count.setText(picItem.getCount() + "");
        viewHolder.name.setText(picItem.getName());
        Uri uri = Uri.parse("file://" + picItem.getCoverImagePath());
        load(uri, viewHolder.icon, width, width);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView count;
        TextView name;
        SimpleDraweeView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            count = (TextView) itemView.findViewById(R.id.count);
            name = (TextView) itemView.findViewById(R.id.name);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);

        }
    }

}
