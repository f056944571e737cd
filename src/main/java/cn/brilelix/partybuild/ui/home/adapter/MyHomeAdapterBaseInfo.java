/*
 * Maps each HomeContainer's show type to one of four row kinds and creates the holder and layout
 * for each kind. Binding is left to MyHomeAdapter, which uses the cxt and mList from BaseAdapter.
 * getItemViewType and onCreateViewHolder must agree, and both go through the same enum ordinals.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.view.MarqueeView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;

import java.util.List;

public abstract class MyHomeAdapterBaseInfo extends BaseAdapter {
    public MyHomeAdapterBaseInfo(Context cxt,List list) {
        super(cxt,list);
    }

    /**
     * The ordinals serve as RecyclerView view-type ints: TYPE1 = 0, TYPE1_1 = 1, TYPE2 = 2 and
     * TYPE3 = 3.
     */
    protected enum  ITEM_TYPE{
        TYPE1,TYPE1_1,TYPE2,TYPE3
    }

    @Override
    public int getItemViewType(int position) {
        // Show type 1 is the header, 11 is the picture slider and 2 is the notice marquee. Any
        // other value, such as 0 or 3, falls through to the menu-group row.
        if(1==((HomeContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE1.ordinal();
        }else if(11==((HomeContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE1_1.ordinal();
        }else if(2==((HomeContainer)mList.get(position)).getShowType()){
            return ITEM_TYPE.TYPE2.ordinal();
        }else{
            return ITEM_TYPE.TYPE3.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both methods compare ordinal() values, so reordering the enum keeps them consistent. An
        // unmatched view type produces ViewHolder3.
        if(viewType==ITEM_TYPE.TYPE1.ordinal()){
            return new ViewHolder1(inflateViewLayout(parent, R.layout.adapter_home1));
        }else if(viewType == ITEM_TYPE.TYPE1_1.ordinal()) {//轮播图
            return new ViewHolder1_1(inflateViewLayout(parent,R.layout.daimajia_sliderlayout));
        }else if(viewType == ITEM_TYPE.TYPE2.ordinal()) {
            return new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_home2));
        }else{
            return new ViewHolder3(inflateViewLayout(parent, R.layout.recy));
        }
    }

    /**
     * Header row holder. tasklist and detail are plain views used only as click targets.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder{
        TextView score;
        View tasklist;
        View detail;
        public ViewHolder1(View itemView) {
            super(itemView);
            score = (TextView) itemView.findViewById(R.id.score);
            tasklist = itemView.findViewById(R.id.tasklist);
            detail = itemView.findViewById(R.id.detail);
        }
    }

    class ViewHolder1_1 extends RecyclerView.ViewHolder{
        SliderLayout sliderLayout;
        public ViewHolder1_1(View itemView) {
            super(itemView);
            // The root of daimajia_sliderlayout must itself be a SliderLayout, because the item
            // view is cast directly.
            sliderLayout = (SliderLayout)itemView;
            // The transformer and indicator set here are replaced in setViewHolder1_1Value on
            // every bind that has pictures. The 4000 ms slide duration and the description
            // animation are kept.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(4000);
        }
    }

    class ViewHolder2 extends RecyclerView.ViewHolder{
        MarqueeView mSwitchTextView;
        public ViewHolder2(View itemView) {
            super(itemView);
            // The marquee is looked up by id inside adapter_home2.
            mSwitchTextView = (MarqueeView) itemView.findViewById(R.id.switch_textview);
        }
    }

    class ViewHolder3 extends RecyclerView.ViewHolder{
        RecyclerView recy;
        public ViewHolder3(View itemView) {
            super(itemView);
            // The layout recy must contain a RecyclerView with id recycleview. MyHomeAdapter gives
            // it a vertical list of menu groups.
            recy = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }
}
