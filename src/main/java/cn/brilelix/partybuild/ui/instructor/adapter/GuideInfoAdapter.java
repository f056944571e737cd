/*
 * Binds a list of GuideInfo items, held in BaseAdapter's mList, into rows of adapter_guide_info
 * showing the guide title, date and completion state. Each row's text and colour are set on every
 * bind.
 */
package cn.brilelix.partybuild.ui.instructor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.instructor.data.GuideInfo;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class GuideInfoAdapter extends BaseAdapter {
    public GuideInfoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_guide_info));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps whatever shared per-row handling BaseAdapter does before the fields are filled.
        super.onBindViewHolder(holder, position);
        // The list must hold only GuideInfo objects; any other type fails this cast.
        GuideInfo guideInfo = (GuideInfo) mList.get(position);
        ViewHolder myHolder = (ViewHolder) holder;
        // Empty or missing values are set to "" explicitly so a recycled row never shows the
        // previous item's title or date.
        if (StringUtil.isNotEmpty(guideInfo.getGuideTitle())) {
            myHolder.submit.setText(guideInfo.getGuideTitle());
        } else {
            myHolder.submit.setText("");
        }
        if (StringUtil.isNotEmpty(guideInfo.getGuideDate())) {
            myHolder.date.setText(guideInfo.getGuideDate());
        } else {
            myHolder.date.setText("");
        }
        // Only an isFinished value of exactly 1 gets the finished label in colour color999; any
        // other value, such as 0 or 2, gets the unfinished label in colorPrimary.
        if (1 == guideInfo.getIsFinished()) {
            myHolder.state.setText("已完成");
            myHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.color999));
        } else {
            myHolder.state.setText("未完成");
            myHolder.state.setTextColor(ContextCompat.getColor(cxt,R.color.colorPrimary));
        }
    }

    /**
     * Caches the three text views of one row so each bind skips the findViewById lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView submit;
        public TextView date;
        public TextView state;
        public ViewHolder(View itemView) {
            super(itemView);
            submit = (TextView) itemView.findViewById(R.id.submit);
            date = (TextView) itemView.findViewById(R.id.date);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }

}
