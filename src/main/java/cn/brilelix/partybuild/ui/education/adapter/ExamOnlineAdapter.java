/*
 * Renders each online exam as a card whose layout depends on the exam's integer status, and wires
 * the card's two buttons. onBindViewHolder reads the ExamOnlineModel at the row position, calls
 * setResult to switch between the result panel and the bottom action panel, and fills the text and
 * thumbnail. It then attaches fresh click listeners that capture that row's model. The result
 * button passes the model's scores and URLs to EducationExamResultActivity_, while the exam button
 * checks the status before opening the exam URL in WebViewActivity_.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.activity.EducationExamResultActivity_;
import cn.brilelix.partybuild.ui.education.data.ExamOnlineModel;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.StringUtil;

import com.example.gaodemap.util.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：<在线考试Adapter>
 */
public class ExamOnlineAdapter extends BaseAdapter {


    /**
     * The list is handed to the superclass and read back as mList; each element is cast to
     * ExamOnlineModel when bound, so the list must hold only that type.
     */
    public ExamOnlineAdapter(Context ctx, List mList) {
        super(ctx, mList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        View view = inflateViewLayout(parent, R.layout.adapter_exam_online);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The white rounded background is reapplied on every bind, whichever row the holder showed
        // before.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.corners_bg_white));
        ExamOnlineModel model = (ExamOnlineModel) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Statuses 1 and 2 get the finished layout, and -1, 0 and 3 get the unfinished one. Any
        // other value matches no case, so setResult is skipped and the holder keeps the visibility
        // from its previous bind.
        switch (model.getStatus()) {
            case -1://未进行
                setResult(viewHolder, false);

                break;
            case 0:
                setResult(viewHolder, false);

                break;
            case 1:
                setResult(viewHolder, true);

                break;
            case 2: //已结束
                setResult(viewHolder, true);

                break;
            case 3:
                setResult(viewHolder, false);

                break;
        }

        // Each text field is set to empty when its value is missing, so a recycled holder never
        // shows the previous exam's text.
        if (StringUtil.isNotNull(model.getName())) {
            viewHolder.content.setText(model.getName());
        } else {
            viewHolder.content.setText("");
        }
        if (StringUtil.isNotNull(model.getEndDate())) {
            viewHolder.limitTime.setText("截止日期：" + model.getEndDate());
        } else {
            viewHolder.limitTime.setText("");
        }
        if (StringUtil.isNotNull(model.getScore())) {
            viewHolder.resultScore.setText(model.getScore());
        } else {
            viewHolder.resultScore.setText("");
        }
        if (StringUtil.isNotNull(model.getGetIntegralNum())) {
            viewHolder.resultIntegral.setText(model.getGetIntegralNum());
        } else {
            viewHolder.resultIntegral.setText("");
        }

        // The image is cleared when no thumbnail exists, so a recycled row does not keep the
        // previous row's picture.
        if (StringUtil.isNotNull(model.getAttachThumb())) {
            showPic(model.getAttachThumb(), viewHolder.imgLeft);
        } else {
            viewHolder.imgLeft.setImageURI((Uri) null);
        }

        // The duration is wrapped in a label and a minutes unit, so a duration of 45 shows as
        // 考试时间：45分钟.
        viewHolder.examTime.setText("考试时间：" + model.getDuration() + "分钟");

        // Both listeners are replaced on each bind, so a recycled holder always acts on the model
        // of the row it now shows.
        viewHolder.examResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when the result URL is empty. Every value except id is
                // turned into a string with "" + value, so a null score or rate arrives as the
                // text "null".
                if (StringUtil.isNotNull(model.getResultUrl())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", model.getId());
                    map.put("_score", "" + model.getScore());
                    map.put("_correctRate", "" + model.getCorrectRate());
                    map.put("_sort", "" + model.getSort());
                    map.put("_integralNum", "" + model.getIntegralNum());
                    map.put("_analysisUrl", "" + model.getResultUrl());
                    map.put("_againExamUrl", "" + model.getExamUrl());
                    // The target class and this map are passed together to cxt.openActivity.
                    cxt.openActivity(EducationExamResultActivity_.class,map);
                }
            }
        });

        viewHolder.examAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status -1 means not started and 2 or 3 mean expired. The button shows on
                // unfinished rows only (-1, 0 and 3), so status 0 is the one that opens the exam.
                if (model.getStatus() == -1){
                    ToastUtil.show(cxt,"未到考试时间！");
                }else if (model.getStatus()==2||model.getStatus()==3){
                    ToastUtil.show(cxt,"该考试已过期！");

                }else {
                    // When the exam URL is empty, the click only shows a toast and opens nothing.
                    if (StringUtil.isNotNull(model.getExamUrl())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("_title", "开始考试");
                        map.put("_url", model.getExamUrl());
                        cxt.openActivity(WebViewActivity_.class, map);
                    } else {
                        ToastUtil.show(cxt, "考试地址不可用！");
                    }
                }
            }
        });

    }

    /**
     * Sets visibility for finished (isComplete) rows, which show their result, or unfinished rows,
     * which show the bottom action.
     */
    public void setResult(ViewHolder holder, boolean isComplete) {

        // The state icon and the examTime visibility switch together with the two panels, so all
        // four views agree for a given isComplete.
        if (isComplete) {
            holder.layoutBottom.setVisibility(View.GONE);
            holder.layoutResult.setVisibility(View.VISIBLE);
            holder.state.setBackgroundResource(R.mipmap.icon_participate_green);
            holder.examTime.setVisibility(View.GONE);
        } else {
            holder.layoutBottom.setVisibility(View.VISIBLE);
            holder.layoutResult.setVisibility(View.GONE);
            holder.state.setBackgroundResource(R.mipmap.icon_participate_yellow);
            holder.examTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets values.
     * Each id must exist in adapter_exam_online, or findViewById leaves the field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView state;
        TextView content;
        SimpleDraweeView imgLeft;
        TextView examTime;
        TextView limitTime;

        TextView resultScore;
        TextView resultIntegral;
        Button examResult;
        Button examAgain;

        View layoutBottom;
        View layoutResult;

        public ViewHolder(View view) {
            super(view);

            state = (ImageView) view.findViewById(R.id.state);
            content = (TextView) view.findViewById(R.id.content);
            imgLeft = (SimpleDraweeView) view.findViewById(R.id.imgLeft);

            examTime = (TextView) view.findViewById(R.id.examTime);
            limitTime = (TextView) view.findViewById(R.id.limitTime);

            resultScore = (TextView) view.findViewById(R.id.resultScore);
            resultIntegral = (TextView) view.findViewById(R.id.resultIntegral);
            examResult = (Button) view.findViewById(R.id.examResult);
            examAgain = (Button) view.findViewById(R.id.examAgain);
            layoutBottom = view.findViewById(R.id.layoutBottom);
            layoutResult = view.findViewById(R.id.layoutResult);
        }
    }

}
