/*
 * Renders a ranking list of MicroServiceSort entries. Each row shows a name, an avatar, a score
 * built from the entry's volTime plus an optional unit suffix, and a rank marker. The marker comes
 * from setCurUserSort: the first three positions get medal-style icons and every later position
 * gets its rank number. The rank is taken from the row's position in the list, so the list must
 * already be in ranking order.
 */
package cn.brilelix.partybuild.ui.microservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.microservice.data.MicroServiceSort;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 微服务排行适配器
 *
 */
public class MicroServiceSortAdapter extends BaseAdapter {

    /**
     * The unit text appended after each score. It is fixed at construction and shared by every
     * row.
     */
    private String showType;

    public MicroServiceSortAdapter(Context cxt, List list,String showType) {
        super(cxt, list);
        this.showType = showType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_sort));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MicroServiceSort info = (MicroServiceSort) mList.get(position);
        ViewHolder vh = (ViewHolder)holder;

        // An empty name is written explicitly, so a recycled row never keeps the previous person's
        // name.
        if(StringUtil.isNotNull(info.getVolName())){
            vh.name.setText(info.getVolName());
        }else{
            vh.name.setText("");
        }

        showPic(info.getPhotoUri(),vh.headPic);
        // The adapter position doubles as the rank index: position 0 is first place.
        setCurUserSort(vh.sortImage,vh.sortNum,position);
        // With a suffix, the score and suffix are concatenated. For example, volTime 12 with
        // showType 小时 gives 12小时. Without a suffix, only the score is shown.
        if(StringUtil.isNotEmpty(showType)){
            vh.score.setText(info.getVolTime()+showType);
        }else{
            vh.score.setText(info.getVolTime());
        }
    }

    //前三名显示图标，其余显示名次数字
    public void setCurUserSort(ImageView sortImage,TextView sortNum,int qianber){

        // Positions 0, 1 and 2 show the pic_1, pic_2 and pic_3 icons and hide the number. Every
        // branch sets both views' visibility, because recycled rows may come from the other case.
        if(qianber==0){

            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_1);
            sortNum.setVisibility(View.GONE);

        }else if(qianber==1){

            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_2);
            sortNum.setVisibility(View.GONE);

        }else if(qianber==2){

            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_3);
            sortNum.setVisibility(View.GONE);

        }else{

            sortImage.setVisibility(View.GONE);
            sortNum.setVisibility(View.VISIBLE);
            // The rank is the zero-based position plus one, so position 3 prints 4.
            sortNum.setText((qianber+1)+"");

        }
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView sortNum;//排名
        SimpleDraweeView headPic;//头像
        TextView name;
        TextView score;
        ImageView sortImage;

        public ViewHolder(View view){
            super(view);
            sortNum = (TextView)view.findViewById(R.id.sortNum);//排名
            headPic = (SimpleDraweeView)view.findViewById(R.id.head_pic);//头像
            name = (TextView)view.findViewById(R.id.name);
            score = (TextView)view.findViewById(R.id.score);
            sortImage = (ImageView)view.findViewById(R.id.sortImage);

        }
    }
}
