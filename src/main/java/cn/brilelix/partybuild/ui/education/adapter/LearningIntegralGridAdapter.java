/*
 * Binds each LearningIntegral in its list to one grid cell showing the member's name, points and
 * photo, using one item layout for every position.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.education.data.LearningIntegral;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.love.LoveListBaseAdapter;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 文件描述：<学习积分>
 */
public class LearningIntegralGridAdapter extends LoveListBaseAdapter {

    public LearningIntegralGridAdapter(Context ctx, List dataList) {
        super(ctx, dataList);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =null;
        // Every cell uses this single layout, whatever the viewType.
        view = inflateViewLayout(parent, R.layout.adapter_grid_love_list);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each element must be a LearningIntegral, or the cast throws ClassCastException.
        LearningIntegral learningIntegral = (LearningIntegral) mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
                // An empty name is cleared, so a recycled cell does not keep an earlier name.
                if(StringUtil.isNotNull(learningIntegral.getMemberName())){
                    viewHolder.name.setText(learningIntegral.getMemberName());
                }else{
                    viewHolder.name.setText("");
                }
            // The points are followed by the unit 分, so 120 points shows as 120分.
            viewHolder.time.setText(learningIntegral.getPoints()+"分");

            showPic(learningIntegral.getPhotoUri(),viewHolder.headPic);
    }

}
