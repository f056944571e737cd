/*
 * Fills each cell of the three-column grid of top entries for wish-claim counts. It uses
 * LoveListBaseAdapter's ViewHolder with the adapter_grid_love_list layout. LoveWishClaimAdapter
 * creates it from its topThree list, so each element must be a LoveWishClaim.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter.love;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.voluntaryservice.data.LoveWishClaim;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 爱心志愿-心愿认领-前三名Item
 */

public class LoveWishClaimGridAdapter extends LoveListBaseAdapter {

    public LoveWishClaimGridAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_grid_love_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inherited bind runs first and sets num to position + 3, so the cells read "3", "4"
        // and "5".
        super.onBindViewHolder(holder, position);
        LoveWishClaim data = (LoveWishClaim) mList.get(position);
        // onCreateViewHolder here returns only ViewHolder instances, so this cast always matches.
        ViewHolder holderView = (ViewHolder) holder;
        if (StringUtil.isNotNull(data.getName())) {
            //设置名字
            holderView.name.setText(data.getName());
        } else {
            // Setting an empty name removes text left by an earlier bind. The count follows with
            // 个, so 2 reads "2个".
            holderView.name.setText("");
        }
        //设置次数
        holderView.time.setText(data.getNums() + "个");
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
