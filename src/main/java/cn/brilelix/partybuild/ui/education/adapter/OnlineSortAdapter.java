/*
 * Shows a ranking of members by online learning points, with one row per OnlineSort item that
 * shows name, avatar, points and rank. onBindViewHolder fills the text and picture, then hands the
 * rank to setCurUserSort. setCurUserSort shows ranks 1 to 3 as the images pic_1 to pic_3 and any
 * other rank as a number. It sets the visibility of both rank views on every call, so a reused row
 * never keeps the other form.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.OnlineSort;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OnlineSortAdapter extends BaseAdapter {

    public OnlineSortAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_sort));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each list element must be an OnlineSort, or this cast throws ClassCastException.
        OnlineSort item =(OnlineSort) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null or empty name is replaced with empty text, so a reused row does not keep an
        // earlier name.
        if(StringUtil.isNotNull(item.getPartyMemberName())){
            viewHolder.name.setText(item.getPartyMemberName());
        }else {
            viewHolder.name.setText("");
        }
        showPic(item.getPhotoUri(),viewHolder.headPic);
        setCurUserSort(viewHolder.sortImage,viewHolder.sortNum,item);
        // The points are followed by the literal "分". For example, point 95 shows "95分".
        viewHolder.score.setText(item.getPoint()+"分");
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView sortNum;
        SimpleDraweeView headPic;
        TextView name;
        TextView score;
        ImageView sortImage;

        public ViewHolder(View itemView) {
            super(itemView);
            sortNum=itemView.findViewById(R.id.sortNum);
            headPic=itemView.findViewById(R.id.head_pic);
            name=itemView.findViewById(R.id.name);
            score=itemView.findViewById(R.id.score);
            sortImage=itemView.findViewById(R.id.sortImage);

        }
    }

    /**
     * A null item returns at once and leaves both views as they were. For example, rank 2 shows
     * the pic_2 image and hides the number, while rank 7 hides the image and shows "7". Rank 0 or
     * a negative rank also takes the numeric branch.
     */
    public void setCurUserSort(ImageView sortImage, TextView sortNum, OnlineSort sort){
        if(sort==null){
            return;
        }
        if(sort.getSort()==1){
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_1);
            sortNum.setVisibility(View.GONE);
        }else if(sort.getSort()==2){
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_2);
            sortNum.setVisibility(View.GONE);
        }else if(sort.getSort()==3){
            sortImage.setVisibility(View.VISIBLE);
            sortImage.setImageResource(R.drawable.pic_3);
            sortNum.setVisibility(View.GONE);
        }else {
            sortImage.setVisibility(View.GONE);
            sortNum.setVisibility(View.VISIBLE);
            // String.valueOf makes setText show the rank as text instead of treating the int as a
            // resource id.
            sortNum.setText(String.valueOf(sort.getSort()));
        }


    }
}
