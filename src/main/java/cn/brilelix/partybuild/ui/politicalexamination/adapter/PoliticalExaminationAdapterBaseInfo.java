/*
 * Base for the outer adapter. It maps each container's show type to one of four row types,
 * inflates the matching layout and holds the view lookups for each row kind. It also defines the
 * OperHandle callback used by subclasses and the nested adapters. Subclasses supply
 * onBindViewHolder. getItemViewType and onCreateViewHolder stay in step because both compare
 * against ITEM_TYPE ordinals.
 */
package cn.brilelix.partybuild.ui.politicalexamination.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.politicalexamination.data.PoliticalExamContainer;

import java.util.List;

/**
 * @Title: PoliticalExaminationAdapterBaseInfo
 * @Package cn.brilelix.partybuild.ui.politicalexamination.adapter
 */
public  abstract class PoliticalExaminationAdapterBaseInfo extends BaseAdapter {

    /**
     * Set through setOperHandle and null until then; it is shared with the nested child adapters
     * at bind time.
     */
    protected OperHandle mOperHandle;

    public PoliticalExaminationAdapterBaseInfo(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public int getItemViewType(int position) {
        // Show types 2, 3 and 4 map to their own row types, and any other value, such as 1 or 7,
        // falls into TYPE5. The value returned is the ordinal, so TYPE2 gives 0 and TYPE5 gives 3.
        if(2 == ((PoliticalExamContainer)mList.get(position)).getShowType())
            return ITEM_TYPE.TYPE2.ordinal();
        else if(3 == ((PoliticalExamContainer)mList.get(position)).getShowType())
            return ITEM_TYPE.TYPE3.ordinal();
        else if(4 == ((PoliticalExamContainer)mList.get(position)).getShowType())
            return ITEM_TYPE.TYPE4.ordinal();
        else
            return ITEM_TYPE.TYPE5.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 5 inflate the same layout but use different holders, so onBindViewHolder can
        // tell them apart by class. The final branch is reached only for a view type outside the
        // four ordinals.
        if(viewType == ITEM_TYPE.TYPE2.ordinal()){
            return new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_political_exam_main_collect));
        }else if(viewType == ITEM_TYPE.TYPE3.ordinal()){
            return new ViewHolder3(inflateViewLayout(parent, R.layout.recy));
        }else if(viewType == ITEM_TYPE.TYPE4.ordinal()){
            return new ViewHolder4(inflateViewLayout(parent, R.layout.adapter_political_exam_child_collect));
        }else if(viewType == ITEM_TYPE.TYPE5.ordinal()){
            return new ViewHolder5(inflateViewLayout(parent, R.layout.recy));
        }else{
            return new ViewHolder3(inflateViewLayout(parent, R.layout.recy));
        }
    }


    class ViewHolder2 extends RecyclerView.ViewHolder {
        ImageView remind;
        TextView info;
        TextView state;

        public ViewHolder2(View itemView) {
            super(itemView);
            remind = (ImageView) itemView.findViewById(R.id.remind);
            info = (TextView) itemView.findViewById(R.id.info);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
    class ViewHolder3 extends RecyclerView.ViewHolder {
        RecyclerView recy;
        public ViewHolder3(View itemView) {
            super(itemView);
            recy = (RecyclerView) itemView.findViewById(R.id.recycleview);
            // The nested list is made non-focusable in touch mode before focus is requested on it;
            // ViewHolder5 does the same.
            recy.setFocusableInTouchMode(false);
            recy.requestFocus();
        }
    }
    class ViewHolder4 extends RecyclerView.ViewHolder {
        TextView name;
        TextView currentScore;
        TextView totalScore;
        TextView minusLabel;
        TextView oper;
        public ViewHolder4(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            currentScore = (TextView) itemView.findViewById(R.id.current_score);
            totalScore = (TextView) itemView.findViewById(R.id.total_score);
            minusLabel = (TextView) itemView.findViewById(R.id.minus_label);
            oper = (TextView) itemView.findViewById(R.id.oper);
        }

        /**
         * Uses GONE, so a hidden button takes no space in the row.
         */
        void showOper(boolean isShow){
            oper.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    class ViewHolder5 extends RecyclerView.ViewHolder {
        RecyclerView recy;

        public ViewHolder5(View itemView) {
            super(itemView);
            recy = (RecyclerView) itemView.findViewById(R.id.recycleview);
            recy.setFocusableInTouchMode(false);
            recy.requestFocus();
        }
    }

    public void setOperHandle(OperHandle handle){
        mOperHandle = handle;
    }

    /**
     * Row callbacks. onOperGo receives a category name from a category header or an item
     * description from a child item; onOperRemind comes from the summary row's remind button.
     */
    public interface OperHandle{
        void onOperGo(String collectName);
        void onOperRemind();
    }

    /**
     * Only the ordinals serve as view types. Both getItemViewType and onCreateViewHolder compare
     * against these same constants.
     */
    protected enum ITEM_TYPE{
        TYPE2,TYPE3,TYPE4,TYPE5
    }
}
