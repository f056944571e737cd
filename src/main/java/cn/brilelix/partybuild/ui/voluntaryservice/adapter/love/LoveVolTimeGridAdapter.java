/*
 * Fills each cell of the three-column grid of top entries for volunteer hours. It uses
 * LoveListBaseAdapter's ViewHolder with the adapter_grid_love_list layout. LoveVolTimeAdapter
 * builds it from its topThree list, so each element must be a LoveVolTime.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolTime;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-志愿时长-前三名Item
 */

public class LoveVolTimeGridAdapter extends LoveListBaseAdapter {

    public LoveVolTimeGridAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_grid_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inherited bind runs first and writes position + 3 into num, giving "3", "4" and "5"
        // for three cells.
        super.onBindViewHolder(holder, position);
        LoveVolTime data = (LoveVolTime) mList.get(position);
        // Only ViewHolder instances come from onCreateViewHolder here, so this cast always
        // matches.
        ViewHolder holderView = (ViewHolder) holder;
        if (StringUtil.isNotNull(data.getVolName())) {
            //设置名字
            holderView.name.setText(data.getVolName());
        } else {
            // Emptying the name clears text left by an earlier bind. Hours are then shown with 小时,
            // so 6 reads "6小时".
            holderView.name.setText("");
        }
        //设置时间
        holderView.time.setText(data.getVolTime() + "小时");
        //设置头像
        final String picUrl = data.getPhotoUri();
        if (picUrl != null && !picUrl.isEmpty()) {
            //设置网络图片
            showPic(picUrl, holderView.headPic);
        } else {
            //设置默认图片
            holderView.headPic.setBackgroundResource(R.drawable.default_header);
        }
    }
}
