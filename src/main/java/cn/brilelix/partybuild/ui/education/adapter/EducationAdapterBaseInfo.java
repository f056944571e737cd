/*
 * Holds the view holders and the row-type mapping for the education home list, and leaves data
 * binding to EducationAdapter. getItemViewType reads each EducationContainer's showType and
 * returns an ITEM_TYPE ordinal, and onCreateViewHolder maps that ordinal back to a holder class
 * and layout. The two methods must stay in step, because the binder picks its setter by holder
 * class.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.EducationContainer;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public abstract class EducationAdapterBaseInfo extends BaseAdapter {

    /**
     * 头部信息
     */
    class ViewHolder1 extends RecyclerView.ViewHolder{
         /**
          * Looked up once in the constructor so that binding only assigns values.
          */
         TextView name;
         SimpleDraweeView headPic;
         TextView state;
         TextView organName;
         TextView grade;
         TextView integration;
         /**
          * Clickable header areas; EducationAdapter attaches an activity launch to each of them.
          */
         View learnTaskRoot;
         View learnListRoot;
         View examCenterRoot;


        public ViewHolder1(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            headPic = itemView.findViewById(R.id.head_pic);
            organName = itemView.findViewById(R.id.organ_name);
            grade = itemView.findViewById(R.id.grade);
            integration = itemView.findViewById(R.id.integration);
            learnTaskRoot = itemView.findViewById(R.id.learn_task_root);
            learnListRoot = itemView.findViewById(R.id.learn_list_root);
            examCenterRoot = itemView.findViewById(R.id.exam_center_root);
            state = itemView.findViewById(R.id.state);
        }
    }

    /**
     * 我的学习任务
     */
    class ViewHolder2 extends RecyclerView.ViewHolder{
        TextView title;
        RecyclerView recy;
        TextView more;

        public ViewHolder2(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
            more = itemView.findViewById(R.id.more);
        }
    }

    /**
     * 我的考试任务
     */
    class ViewHolder3 extends RecyclerView.ViewHolder{
        /**
         * Same ids as ViewHolder2, because both holders are inflated from adapter_education2; only
         * the class differs, and that difference is what lets the binder tell exam rows from
         * learning-task rows.
         */
        TextView title;
        RecyclerView recy;
        TextView more;

        public ViewHolder3(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recy = itemView.findViewById(R.id.recy);
            more = itemView.findViewById(R.id.more);

        }
    }


    /**
     * Only the ordinals are used as view-type ids, TYPE1 = 0, TYPE2 = 1, TYPE3 = 2, so reordering
     * the constants changes those ids.
     */
    protected enum ITEM_TYPE{
        TYPE1,TYPE2,TYPE3
    }

    public EducationAdapterBaseInfo(Context context, List list) {
        super(context, list);
    }
    @Override
    public int getItemViewType(int position) {
        // showType 1 maps to TYPE1 and 2 to TYPE2; any other value, such as 0 or 3, falls through
        // to TYPE3, so such rows are drawn as exam grids.
        if(1 == ((EducationContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE1.ordinal();
        }else if(2 == ((EducationContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE2.ordinal();
        }else{
            return ITEM_TYPE.TYPE3.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 builds a ViewHolder3, mirroring the fallback in
        // getItemViewType.
        if (viewType == ITEM_TYPE.TYPE1.ordinal()) {
            return new ViewHolder1(inflateViewLayout(parent, R.layout.adapter_education1));
        }else if(viewType == ITEM_TYPE.TYPE2.ordinal()){
            return new ViewHolder2(inflateViewLayout(parent,R.layout.adapter_education2));
        }else{
            return new ViewHolder3(inflateViewLayout(parent,R.layout.adapter_education2));
        }
    }
}
