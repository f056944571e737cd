/*
 * Fills each cell of the learning-task grid inside the education home list. Each cell gets a
 * thumbnail, a title, a text fallback shown when there is no thumbnail, and a received or
 * not-received label. The item click listener is supplied by EducationAdapter through
 * setAdapterItemClickListen.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.LearningTasks;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EducationChild2Adapter extends BaseAdapter {


    public EducationChild2Adapter(Context context, List<LearningTasks> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_education_child2));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // mList must hold LearningTasks objects, matching the constructor's parameter type.
        LearningTasks learningTasks = (LearningTasks) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        String img = learningTasks.getAttachThumb();
        showPic(img, viewHolder.icon);

        // An empty title is written as an empty string rather than skipped, so a recycled cell
        // does not keep an earlier task's title.
        if(!StringUtil.isNotNull(learningTasks.getTitle())){
            viewHolder.title.setText("");
        }else{
            viewHolder.title.setText(learningTasks.getTitle());
        }

        // With no thumbnail URL, the title is also shown in faliImgTitle as text over the image
        // area; with a URL, that view is hidden.
        if(!StringUtil.isNotNull(img)){
            viewHolder.faliImgTitle.setText(learningTasks.getTitle());
            viewHolder.faliImgTitle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.faliImgTitle.setVisibility(View.GONE);
        }

        // Only the exact string HasReceive gives the received label; null or any other status
        // gives the not-received label, and calling equals on the literal keeps a null status from
        // throwing.
        if("HasReceive".equals(learningTasks.getStatus())){
            viewHolder.state.setText("已领取");
        }else{
            viewHolder.state.setText("未领取");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView icon;
        TextView title;
        TextView state;
        TextView faliImgTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            faliImgTitle = itemView.findViewById(R.id.fali_img_title);
            state = itemView.findViewById(R.id.state);
            title = itemView.findViewById(R.id.title);

        }
    }
}
