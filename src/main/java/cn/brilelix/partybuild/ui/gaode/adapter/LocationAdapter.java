/*
 * Binds location rows, each wrapping an optional search result and a selected flag. A row with a
 * result shows its title and address; any other row shows its own title and hides the address.
 * Selection only changes the title colour and the marker icon's visibility, so the list owner
 * decides which rows are selected.
 */
package cn.brilelix.partybuild.ui.gaode.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gaode.data.LocationData;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 所在位置列表: 每行显示名称, 搜索结果另显示地址; 已选中的一行名称变色并显示定位图标
 */
public class LocationAdapter extends BaseAdapter<LocationData> {

    public LocationAdapter(Context context, List<LocationData> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_location));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        LocationData data = mList.get(position);
        ViewHolder myHolder = (ViewHolder) holder;
        PoiItem item = data.getItem();
        // 搜索结果取 PoiItem 的名称和地址, 其他条目(不显示位置, 城市)只有名称
        if (item != null) {
            myHolder.title.setText(item.getTitle());
            myHolder.address.setText(item.getSnippet());
            myHolder.address.setVisibility(View.VISIBLE);
        } else {
            myHolder.title.setText(data.getTitle());
            myHolder.address.setText("");
            myHolder.address.setVisibility(View.GONE);
        }
        // Both branches set colour and visibility, since a recycled row may still carry the
        // opposite state.
        if (data.isSel()) {
            myHolder.title.setTextColor(ContextCompat.getColor(cxt, R.color.colorLGreen));
            myHolder.sel.setVisibility(View.VISIBLE);
        } else {
            myHolder.title.setTextColor(ContextCompat.getColor(cxt, R.color.color333));
            myHolder.sel.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView address;
        public ImageView sel;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            address = (TextView) itemView.findViewById(R.id.address);
            sel = (ImageView) itemView.findViewById(R.id.sel);
            // The icon is set once when the holder is made; each bind only toggles its visibility.
            sel.setImageResource(R.drawable.ic_map_point_small);
        }
    }
}
