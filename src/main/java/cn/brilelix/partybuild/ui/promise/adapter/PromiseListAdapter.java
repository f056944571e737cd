/*
 * Renders a member's commitment list (PromiseListModel) as RecyclerView rows showing date, title
 * and two status badges. The completion badge has two states: "finish" gets a grey completed
 * style, and anything else, null included, gets a yellow unfinished style. The review badge maps
 * "notVef", "success" and "failed" to yellow, green and red styles. It is hidden for any other
 * value but keeps its space in the layout.
 */
package cn.brilelix.partybuild.ui.promise.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.data.PromiseListModel;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class PromiseListAdapter extends BaseAdapter {
    public PromiseListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_promise_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The grey background is applied on every bind, so all rows share it whether new or
        // recycled.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.bg_gray));
        PromiseListModel model = (PromiseListModel) mList.get(position);
        ViewHolder h = (ViewHolder) holder;

        // The date prefix stays even when no date is present.
        if (StringUtil.isNotEmpty(model.getPromiseDate())) {
            h.date.setText("承诺日期：" + model.getPromiseDate());
        } else {
            h.date.setText("承诺日期：");
        }
        if (StringUtil.isNotEmpty(model.getPromiseTitle())) {
            h.title.setText(model.getPromiseTitle());
        } else {
            h.title.setText("");
        }
        // 完成状态
        if (StringUtil.isNotNull(model.getImplStatus()) && model.getImplStatus().equals("finish")) {
            h.stateComplete.setBackgroundResource(R.drawable.bg_line_button_gray);
            h.stateComplete.setTextColor(cxt.getResources().getColor(R.color.color999));
            h.stateComplete.setText("已完成");
        } else {
            h.stateComplete.setBackgroundResource(R.drawable.bg_line_button_yellow);
            h.stateComplete.setTextColor(cxt.getResources().getColor(R.color.colorFfa200));
            h.stateComplete.setText("未完成");
        }

        // 审核状态
        h.stateCheck.setVisibility(View.VISIBLE);
        // Each branch sets background, text colour and text together, so a recycled badge never
        // mixes two states' styles.
        if (StringUtil.isNotNull(model.getVerifyStatus()) && model.getVerifyStatus().equals("notVef")) {
            h.stateCheck.setBackgroundResource(R.drawable.bg_line_button_yellow);
            h.stateCheck.setTextColor(cxt.getResources().getColor(R.color.colorFfa200));
            h.stateCheck.setText("未审核");
        } else if (StringUtil.isNotNull(model.getVerifyStatus()) && model.getVerifyStatus().equals("success")) {
            h.stateCheck.setBackgroundResource(R.drawable.bg_line_button_green);
            h.stateCheck.setTextColor(cxt.getResources().getColor(R.color.integration_basic_line));
            h.stateCheck.setText("已通过");
        } else if (StringUtil.isNotNull(model.getVerifyStatus()) && model.getVerifyStatus().equals("failed")) {
            h.stateCheck.setBackgroundResource(R.drawable.bg_line_button_red);
            h.stateCheck.setTextColor(cxt.getResources().getColor(R.color.color_claim_state_no));
            h.stateCheck.setText("未通过");
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its space and the row layout does not
            // shift.
            h.stateCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holder for the adapter_promise_list layout; the two status views are looked up as Buttons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date;
        Button stateComplete, stateCheck;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            stateComplete = (Button) view.findViewById(R.id.stateComplete);
            stateCheck = (Button) view.findViewById(R.id.stateCheck);
            date = (TextView) view.findViewById(R.id.date);
        }
    }
}
