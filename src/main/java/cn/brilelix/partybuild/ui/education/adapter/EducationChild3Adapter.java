/*
 * Fills each cell of the exam grid in the education home list. It reuses the learning-task cell
 * layout and the same thumbnail, title and fallback-text handling as EducationChild2Adapter. The
 * label comes from the integer exam status, and those status values line up with the branches in
 * EducationAdapter.onAdapterItemClickListen that decide whether a tap opens a page or shows a
 * toast.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.TestingCentre;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EducationChild3Adapter extends BaseAdapter {


    public EducationChild3Adapter(Context context, List<TestingCentre> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as EducationChild2Adapter, so the ids looked up in ViewHolder below
        // must exist in adapter_education_child2.
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_education_child2));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TestingCentre testingCentre = (TestingCentre) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        String img = testingCentre.getAttachThumb();
        showPic(img, viewHolder.icon);

        // getName supplies both the title and the no-thumbnail text; an empty name clears the
        // title.
        if(!StringUtil.isNotNull(testingCentre.getName())){
            viewHolder.title.setText("");
        }else{
            viewHolder.title.setText(testingCentre.getName());
        }

        // With no thumbnail URL, the name is shown in faliImgTitle; otherwise that view is hidden.
        if(!StringUtil.isNotNull(img)){
            viewHolder.faliImgTitle.setText(testingCentre.getName());
            viewHolder.faliImgTitle.setVisibility(View.VISIBLE);
        }else{
            viewHolder.faliImgTitle.setVisibility(View.GONE);
        }


        // Statuses -1, 0 and 3 each get their own label, 1 and 2 share one, and any other value
        // clears the label, e.g. status 5 shows empty text; keep this in line with
        // EducationAdapter, which opens the result page for 1 and 2 and the exam page for 0.
        int status = testingCentre.getStatus();

        if(-1 == status){
            viewHolder.state.setText("未开始");
        }else if(0 == status){
            viewHolder.state.setText("未参加");
        }else if(1 == status){//已考试
            viewHolder.state.setText("已参加");
        }else if(2 == status){
            viewHolder.state.setText("已参加");
        }else if(3 == status){//已超时
            viewHolder.state.setText("已超时");
        }
        else{
            viewHolder.state.setText("");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView icon;
        TextView title;
        TextView faliImgTitle;
        TextView state;


        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            faliImgTitle = itemView.findViewById(R.id.fali_img_title);
            state = itemView.findViewById(R.id.state);

        }
    }
}
