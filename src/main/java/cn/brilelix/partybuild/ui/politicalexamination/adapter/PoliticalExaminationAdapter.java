/*
 * Binds the outer list of the examination screen. Each row is a PoliticalExamContainer, and the
 * holder type, chosen by the base class from the container's show type, decides which part of the
 * container is shown. Type 2 is the summary row with a remind button, type 3 nests a main-item
 * list, type 4 is a category header with scores and an operation button, and type 5 nests that
 * category's child items. The shared OperHandle and item click listener are passed down into the
 * nested adapters.
 */
package cn.brilelix.partybuild.ui.politicalexamination.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamChildCollect;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamChildItem;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamContainer;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamMainCollect;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamMainItem;
import cn.brilelix.partybuild.util.DensityUtil;

import java.util.List;

/**
 * @Title: PoliticalExaminationAdapter
 * @Package cn.brilelix.partybuild.ui.politicalexamination.adapter
 */
public class PoliticalExaminationAdapter extends PoliticalExaminationAdapterBaseInfo{

    public PoliticalExaminationAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry in mList must be a PoliticalExamContainer, or this cast fails.
        PoliticalExamContainer container = (PoliticalExamContainer) mList.get(position);
        if (holder instanceof ViewHolder2) {
            setViewHolder2Value((ViewHolder2) holder,container.getPoliticalExamMainCollect());
        }else if(holder instanceof ViewHolder3){
            setViewHolder3Value((ViewHolder3) holder, container.getPoliticalExamMainItems());
        }else if(holder instanceof ViewHolder4){
            setViewHolder4Value((ViewHolder4) holder, container.getPoliticalExamChildCollect());
        }else if(holder instanceof ViewHolder5){
            // Type 5 rows also read the child collect for its name, so such a container needs a
            // non-null child collect as well as its items.
            PoliticalExamChildCollect  collect = container.getPoliticalExamChildCollect();
            setViewHolder5Value((ViewHolder5) holder,container.getPoliticalExamChildItems(),collect.getName());
        }
    }

    private void setViewHolder5Value(ViewHolder5 holder, List<PoliticalExamChildItem> items,String collectName) {
        holder.recy.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
        ((LinearLayout.LayoutParams)holder.recy.getLayoutParams()).topMargin = DensityUtil.dip2px(cxt, 20);
        holder.recy.setLayoutManager(new LinearLayoutManager(cxt));
        // A fresh nested adapter is built on every bind, so a recycled row always shows the
        // current container's items. mOperHandle is passed as it is at bind time, even if it is
        // still null.
        PoliticalExaminationChildAdapter adapter = new PoliticalExaminationChildAdapter(cxt,items,collectName,mOperHandle);
        adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        holder.recy.setAdapter(adapter);
    }

    private void setViewHolder4Value(ViewHolder4 holder,PoliticalExamChildCollect collect) {
        holder.name.setText(collect.getName());
        // Scores get a unit suffix; for example, getPoint 8 and totalPoint 10 show as "8分" and
        // "10分".
        holder.currentScore.setText(collect.getGetPoint() + "分");
        holder.totalScore.setText(collect.getTotalPoint() + "分");
        if(collect.isMinus()){//扣分项
            holder.minusLabel.setText("扣分项");
            holder.minusLabel.setBackgroundColor(ContextCompat.getColor(cxt,R.color.dec_point_bac));
        }else{
            holder.minusLabel.setText("加分项");
            holder.minusLabel.setBackgroundColor(ContextCompat.getColor(cxt,R.color.add_point_bac));
        }
        // The operation button is hidden for the four names matched by isHideOper and shown for
        // every other name.
        holder.showOper(!isHideOper(collect.getName()));
        final String childCollectName = collect.getName();
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the remind button, this click does not check the handle, so setOperHandle
                // must have been called before the button is tapped.
                mOperHandle.onOperGo(childCollectName);
            }
        });
    }

    private boolean isHideOper(String name) {
        // Exact string matches only; a null name returns false, so that row keeps its button.
        return "服务群众".equals(name)
                || "民主评议".equals(name)
                || "教育培训".equals(name)
                || "奖励表彰".equals(name);
    }

    private void setViewHolder3Value(ViewHolder3 holder,List<PoliticalExamMainItem> items) {
        holder.recy.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
        ((LinearLayout.LayoutParams)holder.recy.getLayoutParams()).topMargin = DensityUtil.dip2px(cxt,20);
        holder.recy.setLayoutManager(new LinearLayoutManager(cxt));
        PoliticalExaminationMainAdapter adapter = new PoliticalExaminationMainAdapter(cxt,items);
        adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        holder.recy.setAdapter(adapter);
    }

    private void setViewHolder2Value(ViewHolder2 holder,PoliticalExamMainCollect collect) {
        holder.remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded, so tapping remind before setOperHandle does nothing.
                if(mOperHandle != null){
                    mOperHandle.onOperRemind();
                }
            }
        });
        // The info label is a fixed string; only the state text comes from the collect.
        holder.info.setText("违纪违法");
        holder.state.setText(collect.getIsExist());
    }

}
