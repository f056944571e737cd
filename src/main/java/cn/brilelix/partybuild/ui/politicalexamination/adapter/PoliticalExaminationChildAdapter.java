/*
 * Lists the child items of one category, each row showing a score and a description. The operation
 * button appears only when the category is named "服务群众", one of the names whose header button the
 * outer adapter hides. Tapping it passes that item's description to OperHandle.onOperGo.
 */
package cn.brilelix.partybuild.ui.politicalexamination.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamChildItem;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * @Title: PoliticalExaminationChildAdapter
 * @Package cn.brilelix.partybuild.ui.politicalexamination.adapter
 */
public class PoliticalExaminationChildAdapter extends BaseAdapter {

    private String collectName;
    private PoliticalExaminationAdapterBaseInfo.OperHandle mOperHandle;

    public PoliticalExaminationChildAdapter(Context cxt, List<PoliticalExamChildItem> list, String name,PoliticalExaminationAdapterBaseInfo.OperHandle handle) {
        super(cxt, list);
        // Must not be null, because onBindViewHolder calls equals on it for every row.
        collectName = name;
        mOperHandle = handle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_political_exam_child_item));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PoliticalExamChildItem item = (PoliticalExamChildItem) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.score.setText(item.getScore());
        // A null or empty description is shown as empty text.
        viewHolder.info.setText(StringUtil.isNotEmpty(item.getDesc()) ? item.getDesc() : "");
        // Set on every bind, so recycled rows never keep a stale button state.
        viewHolder.showOper(collectName.equals("服务群众"));
        // Captured as final for the listener. It is the raw description, which may be null, unlike
        // the displayed text.
        final String desc = item.getDesc();
        viewHolder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handle is not null-checked; it is whatever the outer adapter held when it
                // built this adapter.
                mOperHandle.onOperGo(desc);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView score;
        TextView info;
        TextView oper;
        Space leftSpace;
        Space rightSpace;

        public ViewHolder(View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.score);
            info = (TextView) itemView.findViewById(R.id.info);
            leftSpace = (Space) itemView.findViewById(R.id.left_space);
            rightSpace = (Space) itemView.findViewById(R.id.right_space);
            oper = (TextView) itemView.findViewById(R.id.oper);
        }

        /**
         * The two spacers swap places: with the button shown the left spacer collapses and the
         * right one appears, and with it hidden the reverse.
         */
        void showOper(boolean isShow){
            leftSpace.setVisibility(isShow?View.GONE:View.VISIBLE);
            rightSpace.setVisibility(isShow?View.VISIBLE:View.GONE);
            oper.setVisibility(isShow?View.VISIBLE:View.GONE);
        }

    }
}
