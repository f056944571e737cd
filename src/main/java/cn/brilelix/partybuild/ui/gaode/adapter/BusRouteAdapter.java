/*
 * Binds a list of bus route plans to rows: each created row inflates the bus route layout, and
 * each bind fills the row's two text views from the plan at that position using the map utility's
 * title and description helpers.
 */
package cn.brilelix.partybuild.ui.gaode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import com.amap.api.services.route.BusPath;
import com.example.gaodemap.util.AMapUtil;

import java.util.List;

/**
 * 公交路线方案列表: 每行显示乘坐的线路和 "时间 | 距离 | 步行距离 | 票价"
 */
public class BusRouteAdapter extends BaseAdapter<BusPath> {

    public BusRouteAdapter(Context context, List<BusPath> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_bus_route));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's bind runs before this row's own texts are set.
        super.onBindViewHolder(holder, position);
        // position indexes mList directly, so the list must not change without notifying the
        // adapter.
        BusPath busPath = mList.get(position);
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.title.setText(AMapUtil.getBusPathTitle(busPath));
        myHolder.des.setText(AMapUtil.getBusPathDes(busPath));
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView des;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            title = (TextView) itemView.findViewById(R.id.bus_path_title);
            des = (TextView) itemView.findViewById(R.id.bus_path_des);
        }
    }
}
