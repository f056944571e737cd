/*
 * Lists micro party classes and sets each card's state icon, progress panel and receive button
 * from the class's status and watch percent. A class whose status is HasReceive shows progress
 * until its watch percent reaches 100; after that, both the progress and the button are hidden.
 * Any other status shows the receive button, whose click passes the model to the
 * HandleClickListener given at construction. getProgress is a separate helper that turns two
 * numeric strings into an integer percentage.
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
import cn.brilelix.partybuild.ui.education.data.PartyClassModel;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 文件描述：<微党课Adapter>
 */
public class MicroPartyClassAdapter extends BaseAdapter {

    /**
     * May be null; a click on the receive button then does nothing.
     */
    private HandleClickListener mHandleClickListener;

    public interface HandleClickListener{
        void onHandleClickListener(PartyClassModel model);
    }

    public MicroPartyClassAdapter(Context ctx, List mList, HandleClickListener handleClickListener) {
        super(ctx, mList);
        mHandleClickListener = handleClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        View view = inflateViewLayout(parent, R.layout.adapter_micro_party_class);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.corners_bg_white));
        final PartyClassModel model = (PartyClassModel) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The status must equal HasReceive exactly; any other value, including an empty one, takes
        // the else branch.
        if(StringUtil.isNotEmpty(model.getStatus()) && model.getStatus().equals("HasReceive"))
        {
            // A class counts as complete only at 100 or more, so a percent of 99.9 still shows the
            // progress panel.
            if(model.getWatchPercent() >= 100){
                viewHolder.state.setBackgroundResource(R.mipmap.icon_complete);
                viewHolder.layoutProgress.setVisibility(View.GONE);
                viewHolder.btnReceive.setVisibility(View.GONE);
            }else{
                viewHolder.state.setBackgroundResource(R.mipmap.icon_rceive_green);
                viewHolder.layoutProgress.setVisibility(View.VISIBLE);
                viewHolder.btnReceive.setVisibility(View.GONE);
            }
        } else {
            viewHolder.state.setBackgroundResource(R.mipmap.icon_receive_yellow);
            viewHolder.layoutProgress.setVisibility(View.GONE);
            viewHolder.btnReceive.setVisibility(View.VISIBLE);
        }

        if(StringUtil.isNotEmpty(model.getAttachThumb()))
        {
            showPic(model.getAttachThumb(), viewHolder.imgLeft);
        }

        if(StringUtil.isNotEmpty(model.getTitle())) {
            viewHolder.content.setText(model.getTitle());
        }else {
            viewHolder.content.setText("");
        }

        if(StringUtil.isNotEmpty(model.getPublicDate())) {
            viewHolder.publishTime.setText("发布时间：" + model.getPublicDate() );
        }else{
            viewHolder.publishTime.setText("");
        }

        // The listener is set on every bind, whatever the status, and captures this row's model;
        // on received rows the button is hidden.
        viewHolder.btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mHandleClickListener) {
                    mHandleClickListener.onHandleClickListener(model);
                }
            }
        });

        // The text and the bar are filled even when their panel is hidden. Math.floor plus the int
        // cast puts the bar at 99 for 99.9, while the text keeps 99.9%.
        viewHolder.progressPercent.setText(model.getWatchPercent()+"%");
        viewHolder.progress.setMax(100);
        viewHolder.progress.setProgress((int)Math.floor(model.getWatchPercent()));


    }

    /**
     * Parses both strings with Integer.parseInt, so a null or non-numeric string throws
     * NumberFormatException. The first check caps the result at 100 and also catches 0 of 0, which
     * returns 100. Otherwise the result is 100 * current / total in truncating int arithmetic: 30
     * of 120 gives 25, and 1 of 3 gives 33. A current above 21474836 overflows the multiplication.
     */
    public int getProgress(String current,String total) {
        int currentTime = Integer.parseInt(current);
        int totalTime = Integer.parseInt(total);

        if(currentTime >= totalTime) {
            return 100;
        }

        if(currentTime == 0) {
            return 0;
        }

        if(totalTime == 0) {
            return 100;
        }

        return 100 * currentTime / totalTime;
    }

    /**
     * Looks up the child views once per holder; each id must be present in
     * adapter_micro_party_class, or findViewById leaves the field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView state;
        TextView content;
        SimpleDraweeView imgLeft;
        TextView publishTime;

        ProgressBar progress;
        TextView progressPercent;

        TextView resultIntegral;

        View layoutProgress;
        View btnReceive;

        public ViewHolder(View view) {
            super(view);

            state = (ImageView) view.findViewById(R.id.state);
            content = (TextView) view.findViewById(R.id.content);
            imgLeft = (SimpleDraweeView) view.findViewById(R.id.imgLeft);

            publishTime = (TextView) view.findViewById(R.id.publishTime);

            progress = (ProgressBar) view.findViewById(R.id.progress);
            progressPercent = (TextView) view.findViewById(R.id.progressPercent);

            resultIntegral = (TextView) view.findViewById(R.id.resultIntegral);
            layoutProgress = view.findViewById(R.id.layoutProgress);
            btnReceive = view.findViewById(R.id.btnReceive);
        }
    }
}
