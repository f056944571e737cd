/*
 * Lists learning tasks and shows each one either as a received task with watch progress or as an
 * unreceived task with a claim button. onBindViewHolder branches on whether the task's status
 * equals HasReceive. Only the unreceived branch attaches a click listener, which hands the task to
 * the HandleClickListener given at construction. getPercent turns a watched amount and a total
 * into a percentage string held between 0% and 100%.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.LearningTasks;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class LearningTasksAdapter extends BaseAdapter{

    /**
     * May be null; a click is then ignored by the null check in the listener.
     */
    private HandleClickListener mHandleClickListener;

    public interface HandleClickListener{
        void onHandleClickListener(LearningTasks model);
    }

    public LearningTasksAdapter(Context ctx, List mList, HandleClickListener handleClickListener) {
        super(ctx, mList);
        mHandleClickListener = handleClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_learning_tasks));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The transparent background is reapplied on every bind, whichever row the holder showed
        // before.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.shape_blank_trans));
        final LearningTasks learningTasks = (LearningTasks) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        String url = learningTasks.getAttachThumb();
        showPic(url, viewHolder.icon);

        // Title and date are cleared when empty, so recycled rows do not keep stale text.
        if(StringUtil.isNotNull(learningTasks.getTitle())){
            viewHolder.title.setText(learningTasks.getTitle());
        } else {
            viewHolder.title.setText("");
        }
        if(StringUtil.isNotNull(learningTasks.getPublicDate())) {
            viewHolder.date.setText(learningTasks.getPublicDate());
        } else {
            viewHolder.date.setText("");
        }
        // Calling equals on the literal means a null status does not throw and goes to the
        // unreceived branch.
        if("HasReceive".equals(learningTasks.getStatus())) {
            viewHolder.hasGet.setVisibility(View.VISIBLE);
            viewHolder.notGet.setVisibility(View.GONE);
            viewHolder.newFlag.setVisibility(View.GONE);

            // The bar runs from 0 to 100 and takes the watch percent cut to an int, so 45.7 sets
            // it to 45 while the text reads 45.7%.
            viewHolder.progress.setMax(100);
            viewHolder.progress.setProgress((int) learningTasks.getWatchPercent());

            viewHolder.progressNum.setText(learningTasks.getWatchPercent()+"%");
            // The total is the learn hours turned into minutes and truncated, so 1.5 hours shows
            // 90.
            viewHolder.totalNum.setText((int)(learningTasks.getLearnHours()* 60)+"");

            getPercent((int) learningTasks.getWatchHours(), (int)(learningTasks.getLearnHours()*60));
            viewHolder.percent.setText(learningTasks.getWatchPercent()+"%");

        }else {
            viewHolder.newFlag.setVisibility(View.VISIBLE);
            viewHolder.hasGet.setVisibility(View.GONE);
            viewHolder.notGet.setVisibility(View.VISIBLE);

            // The listener captures this row's task, so a recycled holder reports the task it now
            // shows.
            viewHolder.get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击领取
                    if(null != mHandleClickListener) {
                        mHandleClickListener.onHandleClickListener(learningTasks);
                    }
                }
            });
        }
    }

    /**
     * Looks up the child views once per holder; each id must be present in adapter_learning_tasks,
     * or findViewById leaves the field null.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        ImageView newFlag;
        TextView date;
        ProgressBar progress;
        TextView title;

        View notGet;
        View hasGet;
        TextView get;

        TextView progressNum;
        TextView totalNum;
        TextView percent;

        public ViewHolder(View view) {
            super(view);

            icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            newFlag = (ImageView) view.findViewById(R.id.new_flag);
            date = (TextView) view.findViewById(R.id.date);
            progress = (ProgressBar) view.findViewById(R.id.progress);
            title = (TextView) view.findViewById(R.id.title);

            notGet = view.findViewById(R.id.not_get);
            hasGet = view.findViewById(R.id.has_get);
            get = (TextView) view.findViewById(R.id.get);

            progressNum = (TextView) view.findViewById(R.id.progress_num);
            totalNum = (TextView) view.findViewById(R.id.total_num);
            percent = (TextView) view.findViewById(R.id.percent);
        }
    }

    /**
     * Divides in float and scales by 100. A zero total returns 0% before dividing, results over
     * 100 are capped at 100%, and zero or negative results give 0%. For 30 of 90 the value is
     * 33.33, which the pattern #.0 prints as 33.3%. Because # prints no leading zero, 0.5 becomes
     * .5%.
     */
    private String getPercent(int progress,int totalProgress) {
        if(totalProgress == 0) {
            return "0%";
        }
        float percent = (progress * 1.0f) / (totalProgress * 1.0f) * 100.0f;
        if(percent > 100 ) {
            return "100%";
        }
        else if(percent > 0) {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(percent) + "%";
        }
        else{
            return "0%";
        }
    }
}
