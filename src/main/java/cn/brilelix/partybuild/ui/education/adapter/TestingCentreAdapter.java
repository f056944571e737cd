/*
 * Binds a list of TestingCentre exam records into RecyclerView rows, one panel per exam state.
 * Each bind hides every panel and clears the row click listener, since holders are recycled. It
 * then picks a setter from the record's status. The setter shows its panel, fills its text and
 * attaches click handlers. These open either the exam result screen or a web view, passing a map
 * of extras through cxt.openActivity. The ViewHolder looks up all views once and keeps the retake
 * text's original colour so a later bind can restore it.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.activity.EducationExamResultActivity_;
import cn.brilelix.partybuild.ui.education.data.TestingCentre;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestingCentreAdapter extends BaseAdapter {

    private HandleClickListener mHandleClickListener;

    /**
     * Hands the context and list to BaseAdapter, which exposes them as cxt and mList. Every list
     * item must be a TestingCentre, or the cast in onBindViewHolder throws ClassCastException.
     */
    public TestingCentreAdapter(Context cxt, List mList, HandleClickListener handleClickListener) {
        super(cxt, mList);
        this.mHandleClickListener = handleClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever view type i is, so one ViewHolder class covers
        // all states.
        View view = inflateViewLayout(viewGroup, R.layout.adapter_testing_centre);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        super.onBindViewHolder(viewHolder, i);
        // The background is set again on every bind, so each row gets the same drawable whatever
        // its state.
        viewHolder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.shape_blank_black));
        // The item is cast to TestingCentre. Its click handlers capture this record, so they act
        // on the record bound at that time.
        final TestingCentre learningTasks = (TestingCentre) mList.get(i);
        ViewHolder mHolder = (ViewHolder) viewHolder;

        // A null or empty name clears the title.
        if (StringUtil.isNotNull(learningTasks.getName())) {
            mHolder.title.setText(learningTasks.getName());
        } else {
            mHolder.title.setText("");
        }

        // Resetting all panels before the switch matters because a recycled holder may still show
        // the panels of its last record. Without it, a waiting row could keep a scored panel
        // visible.
        mHolder.examing.setVisibility(View.GONE);
        mHolder.botRoot.setVisibility(View.GONE);
        mHolder.notExam.setVisibility(View.GONE);
        mHolder.hasExam.setVisibility(View.GONE);
        mHolder.examingFlag.setVisibility(View.GONE);
        mHolder.layoutRoot.setOnClickListener(null);

        // Statuses -1 and 3 show the waiting panel, 1 and 2 show the scored panel, and any other
        // value leaves all panels hidden. The row listener is cleared above, so a status that
        // sets none leaves the row without one.
        switch (learningTasks.getStatus()) {

            case -1:
                setNotExam(learningTasks, mHolder);
                break;

            case 0:
                // Any nonzero remaining time, including negatives, counts as in progress; "0" or
                // null falls back to the waiting panel.
                if (StringUtil.isNotNull(learningTasks.getSurplusTime()) && !"0".equals(learningTasks.getSurplusTime())) {
                    setExaming(learningTasks, mHolder);
                } else {
                    setNotExam(learningTasks, mHolder);
                }
                break;

            case 1:
                setHasExam(learningTasks, mHolder);
                break;

            // Status 2 uses the same panel as status 1. setHasExam then greys the retake text and
            // makes the whole row open the result screen.
            case 2:
                setHasExam(learningTasks, mHolder);
                break;

            case 3:
                setNotExam(learningTasks, mHolder);
                break;

        }
    }


    /**
     * Caches every view of the row layout once per holder, so binds do no findViewById lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;//考试标题
        //正在考试状态，limitHourRoot，overtimeRoot中只显示一个
        View examing;//正在考试;
        View notExam;//待考试;
        View botRoot;//考试成绩;
        View hasExam;//已有分数;

        TextView examingTime1;
        TextView examingTime2;
        TextView examingLabel1;
        TextView examingLabel2;
        TextView examingDate;

        ImageView examingFlag;

        View overtimeRoot;//考试超时;
        View limitHourRoot;//限时考试;

        TextView hasExamDate;//有分数状态下的时间
        TextView hasExamRes;//有分数状态下的分数
        TextView hasExamIntegral;//有分数状态下的积分
        View examResult;//有分数状态下的查看结果
        TextView examAgain;//有分数状态下的再次考试

        TextView notExamTime;//待考试的考试时长
        TextView notExamDate;//待考试的日期

        View layoutRoot;//可以整体点击

        /**
         * Captured at creation, before any bind has greyed the text. setHasExam restores it so a
         * reused holder does not keep the status 2 grey.
         */
        ColorStateList examAgainColor;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            //正在考试状态，limitHourRoot，overtimeRoot中只显示一个
            examing = itemView.findViewById(R.id.examing);//正在考试;
            notExam = itemView.findViewById(R.id.not_exam);//待考试;
            botRoot = itemView.findViewById(R.id.bot_root);//考试成绩;
            hasExam = itemView.findViewById(R.id.has_exam);//已有分数;

            examingTime1 = (TextView) itemView.findViewById(R.id.examing_time1);
            examingTime2 = (TextView) itemView.findViewById(R.id.examing_time2);

            examingLabel1 = (TextView) itemView.findViewById(R.id.examing_label1);
            examingLabel2 = (TextView) itemView.findViewById(R.id.examing_label2);
            examingDate = (TextView) itemView.findViewById(R.id.examing_date);

            examingFlag = (ImageView) itemView.findViewById(R.id.examing_flag);

            overtimeRoot = itemView.findViewById(R.id.overtime_root);//考试超时;
            limitHourRoot = itemView.findViewById(R.id.limit_hour_root);//限时考试;

            hasExamDate = (TextView) itemView.findViewById(R.id.has_exam_date);//有分数状态下的时间
            hasExamRes = (TextView) itemView.findViewById(R.id.has_exam_res);//有分数状态下的分数
            hasExamIntegral = (TextView) itemView.findViewById(R.id.has_exam_integral);//有分数状态下的积分
            examResult = itemView.findViewById(R.id.exam_result);//有分数状态下的查看结果
            examAgain = (TextView) itemView.findViewById(R.id.exam_again);//有分数状态下的再次考试
            examAgainColor = examAgain.getTextColors();

            notExamTime = (TextView) itemView.findViewById(R.id.not_exam_time);//待考试的考试时长
            notExamDate = (TextView) itemView.findViewById(R.id.not_exam_date);//待考试的日期

            // The row-wide click target. onBindViewHolder sets its listener to null first, and the
            // state setters may replace it.
            layoutRoot = itemView.findViewById(R.id.layoutRoot);//可以整体点击

        }

    }

    /**
     * 有分数
     */
    private void setHasExam(final TestingCentre testingCentre, final ViewHolder mHolder) {
        // Shows the score area and its panel, then fills score, points and end date from the
        // record.
        mHolder.botRoot.setVisibility(View.VISIBLE);
        mHolder.hasExam.setVisibility(View.VISIBLE);
        // Concatenating with "" passes a String, so the value is shown as text rather than going
        // through a numeric setText overload.
        mHolder.hasExamRes.setText("" + testingCentre.getScore());//分数
        mHolder.hasExamIntegral.setText("" + testingCentre.getIntegralNum());//积分
        mHolder.hasExamDate.setText(testingCentre.getEndDate());//日期
        mHolder.examResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras for the result screen. A null getter value becomes the text "null"
                // through the string concatenation, for example in _analysisUrl.
                Map map = new HashMap();
                map.put("id", testingCentre.getId());
                map.put("_score", "" + testingCentre.getScore());
                map.put("_correctRate", "" + testingCentre.getCorrectRate());
                map.put("_sort", "" + testingCentre.getSort());
                map.put("_integralNum", "" + testingCentre.getIntegralNum());
                map.put("_analysisUrl", "" + (testingCentre.getResultUrl()));
                map.put("_againExamUrl", "" + testingCentre.getExamUrl());
                cxt.openActivity(EducationExamResultActivity_.class, map);
            }
        });

        // Status 2 greys the retake text; other statuses restore its original colour.
        if (testingCentre.getStatus() == 2) {
            mHolder.examAgain.setTextColor(ContextCompat.getColor(cxt,R.color.color666));
        } else {
            mHolder.examAgain.setTextColor(mHolder.examAgainColor);
        }

        mHolder.examAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经过期
                if (testingCentre.getStatus() == 2) {
                    cxt.showToastInUI("该考试已过截止日期");
                } else {
                    //跳转到web页面
                    Map<String, Object> map = new HashMap<>();
                    map.put("_title", "开始考试");
                    map.put("_url", testingCentre.getExamUrl());
                    map.put("_date", "CancelFavourit");
                    cxt.openActivity(WebViewActivity_.class, map);
                }
            }
        });
        if (testingCentre.getStatus() == 1) {
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // For status 2 a tap anywhere on the row opens the result screen with the same extras as
        // the result button.
        if (testingCentre.getStatus() == 2) {
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap();
                    map.put("id", testingCentre.getId());
                    map.put("_score", "" + testingCentre.getScore());
                    map.put("_correctRate", "" + testingCentre.getCorrectRate());
                    map.put("_sort", "" + testingCentre.getSort());
                    map.put("_integralNum", "" + testingCentre.getIntegralNum());
                    map.put("_analysisUrl", "" + (testingCentre.getResultUrl()));
                    map.put("_againExamUrl", "" + testingCentre.getExamUrl());
                    cxt.openActivity(EducationExamResultActivity_.class, map);
                }
            });
        }

        if (testingCentre.getStatus() == 3) {
            if (testingCentre.getStatus() == 1) {
                mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxt.showToastInUI("该考试已过截止日期");
                    }
                });
            }
        }

    }

    /**
     * 考试中
     */
    private void setExaming(final TestingCentre learningTasks, ViewHolder mHolder) {
        // Shows the in-progress panel and its flag. Then exactly one of the overtime or
        // remaining-time views is made visible.
        mHolder.examing.setVisibility(View.VISIBLE);
        mHolder.examingFlag.setVisibility(View.VISIBLE);
        //剩余限时，单位为秒
        int limitTime = 0;
        if (StringUtil.isNotNull(learningTasks.getSurplusTime())) {
            // Integer.valueOf throws NumberFormatException for text that is not a whole number,
            // and the bind fails with it.
            limitTime = Integer.valueOf(learningTasks.getSurplusTime());
        }

        //限时小于0就判断超时
        if (limitTime < 0) {
            mHolder.overtimeRoot.setVisibility(View.VISIBLE);
            mHolder.limitHourRoot.setVisibility(View.GONE);
        } else {
            mHolder.overtimeRoot.setVisibility(View.GONE);
            mHolder.limitHourRoot.setVisibility(View.VISIBLE);
            setLimitTimeFormat(limitTime, mHolder);
        }

        //考试截止日期
        mHolder.examingDate.setText(learningTasks.getEndDate());
        //整体点击
        if (learningTasks.getStatus() == 0) {
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("_title", "微党课");
                    map.put("_url", learningTasks.getExamUrl());
                    cxt.openActivity(WebViewActivity_.class, map);
                }
            });
        }
    }

    /**
     * Formats the remaining seconds into one or two value/unit pairs. The second pair is shown
     * first and hidden again below 60.
     */
    private void setLimitTimeFormat(int limitTime, ViewHolder mHolder) {
        // Both pairs are made visible first because a recycled holder may have hidden the second
        // pair in an earlier bind with under 60 seconds.
        mHolder.examingTime2.setVisibility(View.VISIBLE);
        mHolder.examingLabel2.setVisibility(View.VISIBLE);
        //直接显示秒
        if (limitTime < 60) {
            mHolder.examingTime1.setText("" + limitTime);
            mHolder.examingLabel1.setText("秒");
            mHolder.examingTime2.setVisibility(View.GONE);
            mHolder.examingLabel2.setVisibility(View.GONE);
        }
        //两个显示，一个分钟，一个秒
        else if (limitTime < 3600) {
            // Example: 125 seconds gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
            int limitTimeMinute = limitTime / 60;
            int limitTimeSecond = limitTime % 60;

            mHolder.examingTime1.setText("" + limitTimeMinute);
            mHolder.examingLabel1.setText("分钟");

            mHolder.examingTime2.setText("" + limitTimeSecond);
            mHolder.examingLabel2.setText("秒");
        }
        //两个显示，一个小时，一个分钟
        else if (limitTime > 3599) {
            // The hour value is limitTime / 3600 and the second value is the leftover minutes.
            // Example: 7265 shows 2 hours and 1 minute.
            int limitTimeMinute = limitTime / 3600;
            int limitTimeSecond = (limitTime % 3600) / 60;

            mHolder.examingTime1.setText("" + limitTimeMinute);
            mHolder.examingLabel1.setText("小时");

            mHolder.examingTime2.setText("" + limitTimeSecond);
            mHolder.examingLabel2.setText("分钟");
        }
    }

    /**
     * 等待考试
     */
    private void setNotExam(final TestingCentre learningTasks, ViewHolder mHolder) {
        // Called for status -1, for status 3, and for status 0 when no remaining time is set.
        // Duration and end date are filled as given.
        mHolder.notExam.setVisibility(View.VISIBLE);

        mHolder.notExamTime.setText("" + learningTasks.getDuration());

        mHolder.notExamDate.setText(learningTasks.getEndDate());
        // Status -1 makes a tap show a short toast instead of opening anything.
        if (learningTasks.getStatus() == -1) {
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort(cxt, "考试时间未到!");
                }
            });
        }
        //整体点击
        if (learningTasks.getStatus() == 0) {
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("_title", "在线考试");
                    map.put("_url", learningTasks.getExamUrl());
                    cxt.openActivity(WebViewActivity_.class, map);
                }
            });
        }
    }

    /**
     * Callback type taken by the constructor; it receives the TestingCentre of a row.
     */
    public interface HandleClickListener {
        void onHandleClickListener(TestingCentre testingCentre);
    }
}
