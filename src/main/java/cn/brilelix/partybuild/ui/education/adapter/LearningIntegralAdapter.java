/*
 * Shows a ranking list in which one marked row holds a three-column grid of the top entries and
 * every other row is a single ranked member. getItemViewType gives a row the grid type when its
 * memberId is -2038. onCreateViewHolder and onBindViewHolder then choose the layout and holder by
 * that type. The grid row binds the separate topThree list, while the other rows read from mList.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.education.data.LearningIntegral;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.love.LoveListBaseAdapter;

import java.util.List;

/**
 * 文件描述：<学习积分>
 */
public class LearningIntegralAdapter extends LoveListBaseAdapter {
    private List<LearningIntegral> topThree;
    /**
     * View types are the enum ordinals, 0 for the grid and 1 for the vertical row. Creation and
     * binding both compare against ordinal(), so they stay in step if the order changes.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID, //前三名
        TYPE_RECY_VERTICAL
    }

    public LearningIntegralAdapter(Context ctx, List dataList,List<LearningIntegral> topThree) {
        super(ctx, dataList);
        this.topThree = topThree;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element of mList must be a LearningIntegral, or this cast throws
        // ClassCastException.
        Object o = (LearningIntegral) mList.get(position);
        if(-2038 == ((LearningIntegral)o).getMemberId()) {
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        }
        return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            view = inflateViewLayout(parent, R.layout.recy);
            return new ViewHolderGrid(view);
        }else {
            view = inflateViewLayout(parent, R.layout.adapter_love_list);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolder = (ViewHolderGrid) holder;
            // A new grid adapter and a GridLayoutManager with 3 spans are created each time the
            // grid row is bound.
            LearningIntegralGridAdapter gridAdapter = new LearningIntegralGridAdapter(cxt,topThree);
            viewHolder.recycleview.setLayoutManager(new GridLayoutManager(cxt,3));
            viewHolder.recycleview.setBackgroundResource(R.drawable.ranking_list_bg);
            viewHolder.recycleview.setAdapter(gridAdapter);
        }else{
            LearningIntegral learningIntegral = (LearningIntegral) mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // The shown rank is the position plus 3, so the row at position 1 reads 4.
            viewHolder.num.setText(position+3+"");
            viewHolder.name.setText(learningIntegral.getMemberName());
            viewHolder.time.setText(learningIntegral.getPoints()+"分");

            showPic(learningIntegral.getPhotoUri(),viewHolder.headPic);

        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        public RecyclerView recycleview;
        public ViewHolderGrid(View view) {
            super(view);
            recycleview  = (RecyclerView) view.findViewById(R.id.recycleview);
        }
    }

}
