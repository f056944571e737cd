/*
 * Lists the main scoring items; each item is either a header row or a scored row, and both share
 * one layout. Binding toggles which views are visible and restyles the shared ones. Holders are
 * recycled, so both branches set every toggled view, and no header state carries into a scored row
 * or the other way round.
 */
package cn.brilelix.partybuild.ui.politicalexamination.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamMainItem;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * @Title: PoliticalExaminationMainAdapter
 * @Package cn.brilelix.partybuild.ui.politicalexamination.adapter
 */
public class PoliticalExaminationMainAdapter extends BaseAdapter {


    public PoliticalExaminationMainAdapter(Context cxt, List<PoliticalExamMainItem> list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_political_exam_main_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoliticalExamMainItem data = (PoliticalExamMainItem) mList.get(position);
        ViewHolder view = (ViewHolder) holder;
        // Header rows get larger text and the head label; the minus label and the scored section
        // are hidden, and the separator takes a different colour.
        if(data.isHeader()){
            // Text sizes are in sp: 16 for header rows and 14 for scored rows.
            view.name.setTextSize(16);
            view.headLabel.setVisibility(View.VISIBLE);
            view.minusLabel.setVisibility(View.GONE);
            view.notHeaderRoot.setVisibility(View.GONE);
            view.line.setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorE0));
        }else{
            // Only scored rows call the base bind; header rows skip it.
            super.onBindViewHolder(holder, position);
            view.name.setTextSize(14);
            view.minusLabel.setVisibility(View.VISIBLE);
            view.notHeaderRoot.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the head label keeps its space in the row layout.
            view.headLabel.setVisibility(View.INVISIBLE);
            if(data.isMinus()){//扣分项
                view.minusLabel.setText("扣分项");
                view.minusLabel.setBackgroundColor(ContextCompat.getColor(cxt,R.color.dec_point_bac));
            }else{
                view.minusLabel.setText("加分项");
                view.minusLabel.setBackgroundColor(ContextCompat.getColor(cxt,R.color.add_point_bac));
            }
            // For example, a score of 5 is shown as "5分".
            view.score.setText(data.getScore()+"分");
            view.line.setBackgroundColor(ContextCompat.getColor(cxt,R.color.colorEeeef3));
        }

        // Set for both kinds of row; a null or empty name becomes empty text.
        view.name.setText(StringUtil.isNotEmpty(data.getName()) ? data.getName() : "");
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView score;
        TextView minusLabel;
        View headLabel;
        View notHeaderRoot;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.score);
            minusLabel = (TextView) itemView.findViewById(R.id.minus_label);
            notHeaderRoot = itemView.findViewById(R.id.not_header_root);
            headLabel = itemView.findViewById(R.id.head_label);
            name = (TextView) itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
        }
    }
}
