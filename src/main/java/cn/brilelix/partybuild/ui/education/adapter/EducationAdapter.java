/*
 * Binds the education home list, where each EducationContainer row is drawn in one of three ways:
 * as a profile header, as a learning-task grid or as an exam grid. Which one depends on the holder
 * that EducationAdapterBaseInfo creates. The two grid rows each build a nested child adapter and
 * register this adapter as its item click listener, so taps from both grids come back to
 * onAdapterItemClickListen. That method turns the tapped item into a title-and-URL map for
 * WebViewActivity_, or shows a short toast for an exam whose status does not allow entry. The
 * header shortcuts and the "more" views pass the matching activity class to cxt.openActivity.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.activity.LearningTasksActivity_;
import cn.brilelix.partybuild.ui.education.activity.StudyListActivity_;
import cn.brilelix.partybuild.ui.education.activity.TestingCentreActivity_;
import cn.brilelix.partybuild.ui.education.data.EducationContainer;
import cn.brilelix.partybuild.ui.education.data.EducationHeader;
import cn.brilelix.partybuild.ui.education.data.LearningTasks;
import cn.brilelix.partybuild.ui.education.data.TestingCentre;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own child grids; the holder classes and the view-type
 * mapping come from the superclass.
 */
public class EducationAdapter extends EducationAdapterBaseInfo implements BaseAdapter.AdapterItemClickListen {

    public EducationAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element of mList is cast to EducationContainer, so the list given to the
        // constructor must hold only that type; the holder's class, fixed by getItemViewType from
        // showType, decides which part of the container is read.
        EducationContainer educationContainer = (EducationContainer) mList.get(position);
        if (holder instanceof ViewHolder1) {
            setViewHolder1Value((ViewHolder1) holder, educationContainer.getEducationHeader());
        } else if (holder instanceof ViewHolder2) {
            setViewHolder2Value((ViewHolder2) holder, educationContainer.getLearningTaskss());
        } else if (holder instanceof ViewHolder3) {
            setViewHolder3Value((ViewHolder3) holder, educationContainer.getTestingCentres());
        }
    }

    //考试中心
    private void setViewHolder3Value(ViewHolder3 holder, List<TestingCentre> testingCentres) {

        // A new child adapter and a three-column GridLayoutManager are created on every bind, so a
        // recycled holder shows the current row's exams and not those of the row it held before.
        EducationChild3Adapter adapter = new EducationChild3Adapter(cxt, testingCentres);

        holder.title.setText("我的考试任务");

        holder.recy.setLayoutManager(new GridLayoutManager(cxt, 3));

        // Exam taps come back to onAdapterItemClickListen as TestingCentre objects.
        adapter.setAdapterItemClickListen(this);

        holder.recy.setAdapter(adapter);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cxt.openActivity(TestingCentreActivity_.class);
            }
        });
    }

    //我的学习任务
    private void setViewHolder2Value(ViewHolder2 holder, List<LearningTasks> contents) {
        EducationChild2Adapter adapter = new EducationChild2Adapter(cxt, contents);

        holder.title.setText("我的学习任务");

        holder.recy.setLayoutManager(new GridLayoutManager(cxt, 3));

        // Learning-task taps come back to onAdapterItemClickListen as LearningTasks objects.
        adapter.setAdapterItemClickListen(this);

        holder.recy.setAdapter(adapter);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cxt.openActivity(LearningTasksActivity_.class);
            }
        });
    }

    //头部信息
    private void setViewHolder1Value(ViewHolder1 holder, EducationHeader educationHeader) {
        // Name and organisation are written only when non-empty, so an empty value leaves the
        // TextView untouched; educationHeader itself must not be null for a showType 1 row.
        if (StringUtil.isNotNull(educationHeader.getName())) {
            holder.name.setText(educationHeader.getName());
        }

        if (StringUtil.isNotNull(educationHeader.getOrganName())) {
            holder.organName.setText(educationHeader.getOrganName());
        }


        showPic(educationHeader.getImgUrl(), holder.headPic);

        //添加在线状态
        holder.state.setVisibility(View.VISIBLE);

        // Rank and points fall back to the literal "0" when empty, e.g. a null getPoint() value is
        // shown as 0.
        holder.grade.setText(StringUtil.isNotNull(educationHeader.getSort())?educationHeader.getSort():"0");
        holder.integration.setText(StringUtil.isNotNull(educationHeader.getPoint())?educationHeader.getPoint():"0");


        // Each of the three header shortcut areas leads to its own screen: the exam centre, the
        // study list and the learning tasks, in that order.
        holder.examCenterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cxt.openActivity(TestingCentreActivity_.class);
            }
        });

        holder.learnListRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cxt.openActivity(StudyListActivity_.class);
            }
        });

        holder.learnTaskRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cxt.openActivity(LearningTasksActivity_.class);
            }
        });

    }


    @Override
    public void onAdapterItemClickListen(Object object) {
        // Keys prefixed with an underscore go to WebViewActivity_ through cxt.openActivity; an
        // object that is neither LearningTasks nor TestingCentre falls through both branches and
        // nothing happens.
        Map<String, Object> map = new HashMap<>();
        if(object instanceof LearningTasks){
            LearningTasks learningTasks = (LearningTasks) object;
            map.put("_title","微党课");
            map.put("_url",learningTasks.getUrl());
            cxt.openActivity(WebViewActivity_.class,map);
        }else if(object instanceof TestingCentre){
            TestingCentre testingCentre = (TestingCentre) object;
            map.put("_title","在线考试");
            // Status decides the outcome: 1 or 2 opens the result URL, 0 opens the exam URL, and
            // -1, 3 or any other value only shows a toast; for example, status 2 puts
            // getResultUrl() under _url, while status 3 opens nothing.
            if(1 == testingCentre.getStatus() || 2 == testingCentre.getStatus()){//查看结果(已考试)
                map.put("_url",testingCentre.getResultUrl());
                map.put("_date","CancelFavourit");
                cxt.openActivity(WebViewActivity_.class,map);
            }
            else if(0 == testingCentre.getStatus()){//考试(未考试)
                map.put("_url",testingCentre.getExamUrl());
                map.put("_date","CancelFavourit");
                cxt.openActivity(WebViewActivity_.class,map);
            }else{
                if(-1 == testingCentre.getStatus()){
                    ToastUtils.showShort(cxt,"还未到考试日期");
                }else if(3 == testingCentre.getStatus()){//已超时
                    ToastUtils.showShort(cxt,"未按规定日期考试，已超时！");
                }else{//状态异常
                    ToastUtils.showShort(cxt,"该考试科目状态异常");
                }
            }
        }

    }
}
