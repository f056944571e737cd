/*
 * Fills each cell of the three-column grid of top entries for activity participation counts. It
 * reuses LoveListBaseAdapter's holder with the adapter_grid_love_list layout.
 * LoveVolActiNumsAdapter creates it from its topThree list, so every element must be a
 * LoveVolActiNums.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveVolActiNums;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-活动参与人数-前三名Item
 */

public class LoveVolActiNumsGridAdapter extends LoveListBaseAdapter {

    public LoveVolActiNumsGridAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_grid_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inherited bind runs first and also sets num to position + 3, so the first cell shows
        // "3".
        super.onBindViewHolder(holder, position);
        LoveVolActiNums data = (LoveVolActiNums) mList.get(position);

        // The cast holds because onCreateViewHolder here creates only ViewHolder instances.
        ViewHolder holderView = (ViewHolder) holder;
        if (StringUtil.isNotNull(data.getName())) {
            //设置名字
            holderView.name.setText(data.getName());
        } else {
            // An empty name replaces any text left by an earlier bind of this holder. The count
            // then reads, for example, "12次" for 12.
            holderView.name.setText("");
        }
        //设置次数
        holderView.time.setText(data.getNums() + "次");
        //设置头像
        final String picUrl = data.getMemPhotoUri();
        if (picUrl != null && !picUrl.isEmpty()) {
            //设置网络图片
            showPic(picUrl, holderView.headPic);
        } else {
            //设置默认图片
            holderView.headPic.setBackgroundResource(R.drawable.default_header);
        }
    }
}
