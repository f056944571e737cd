/*
 * Binds one row of a follow list: avatar, name, organisation, and a status button whose label and
 * colours show the follow relation. A flag equal to "attention" makes the followed member
 * (toPartyMemberId) each row's subject; any other flag picks partyMemberId. Comparing
 * userPartyMemberId with myPartyMemberId tells whether the list belongs to the current user. If it
 * does not, the button reflects withOtherAttentionType and may be hidden; if it does, the button
 * reflects attentionType and is always shown. Avatar taps open a dynamic screen, button taps go to
 * OnStatusClickListener, and a String payload restyles only the button.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.MyDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.activity.OtherDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.data.AttentionFans;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 我的关注，我的粉丝共用
 */

public class AttentionFansAdapter extends BaseAdapter {
    /**
     * Only the exact value "attention" changes behaviour; null or any other string is treated as
     * the fans list.
     */
    private String flag;
    private  OnStatusClickListener mOnStatusClickListener;
    /**
     * Owner of the list being shown; compared with myPartyMemberId to tell the current user's own
     * list from someone else's.
     */
    private long userPartyMemberId;
    private long myPartyMemberId; //党员id

    public AttentionFansAdapter(Context context, List list,String flag,OnStatusClickListener mOnStatusClickListener,long userPartyMemberId,long myPartyMemberId) {
        super(context, list);
        this.flag = flag;
        this.mOnStatusClickListener = mOnStatusClickListener;
        this.userPartyMemberId = userPartyMemberId;
        this.myPartyMemberId = myPartyMemberId;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_attention_fans));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // The row object is captured as final so that the click handlers below read the same item
        // that was bound.
        final AttentionFans attentionFans = (AttentionFans) mList.get(position);
        final ViewHolder holder = (ViewHolder) holders;
        showPic(attentionFans.getPhotoUri(),holder.headIcon);

        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // _name always takes toPartyMemberName, in both list modes; only the id key
                // depends on flag.
                Map<String,Object> params = new HashMap<>();
                params.put("_name",attentionFans.getToPartyMemberName());

                if ("attention".equals(flag)){
                    // Tapping the current user's own avatar opens MyDynamicActivity_ with no
                    // extras; for example, with myPartyMemberId 7, a row whose subject id is 7
                    // never reaches OtherDynamicActivity_.
                    if (myPartyMemberId == attentionFans.getToPartyMemberId()){
                        cxt.openActivity(MyDynamicActivity_.class);
                    }else{
                        params.put("otherPartyMemberId",attentionFans.getToPartyMemberId());
                        params.put("_organName",attentionFans.getOrganName());
                        cxt.openActivity(OtherDynamicActivity_.class,params);
                    }
                }else {
                    if (myPartyMemberId == attentionFans.getPartyMemberId()){
                        cxt.openActivity(MyDynamicActivity_.class);
                    }else{
                        params.put("otherPartyMemberId",attentionFans.getPartyMemberId());
                        params.put("_organName",attentionFans.getOrganName());
                        cxt.openActivity(OtherDynamicActivity_.class,params);
                    }
                }
            }
        });
        // Empty or missing values become an empty string, so a recycled row does not keep the
        // previous text.
        holder.name.setText(StringUtil.isNotEmpty(attentionFans.getToPartyMemberName())?attentionFans.getToPartyMemberName():"");
        holder.organ.setText(StringUtil.isNotEmpty(attentionFans.getOrganName())?attentionFans.getOrganName():"");

        // Someone else's list: the button shows the current user's relation to each row, taken
        // from withOtherAttentionType.
        if (userPartyMemberId!= myPartyMemberId){
            // A value of -1 hides the button; any other value makes it visible, and 0, 1 and 2
            // each set their own text, colour and border.
            if (attentionFans.getWithOtherAttentionType() == -1){
                holder.status.setVisibility(View.GONE);
            }else {
                holder.status.setVisibility(View.VISIBLE);
            }

            switch (attentionFans.getWithOtherAttentionType()){
                case 0://添加关注
                    holder.status.setText("加关注");
                    holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.colorff9900));
                    holder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                    break;
                case 1://已关注
                    holder.status.setText("已关注");
                    holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color999));
                    holder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                    break;
                case 2://互相关注
                    holder.status.setText("互相关注");
                    holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color7a98cb));
                    holder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                    break;
            }
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("attention".equals(flag)){
                        // isMine is false here; the id passed is the row's subject under the same
                        // flag rule as the avatar tap.
                        mOnStatusClickListener.onStatusClick(attentionFans.getToPartyMemberId(),attentionFans.getWithOtherAttentionType(),position,false);
                    }else{
                        mOnStatusClickListener.onStatusClick(attentionFans.getPartyMemberId(),attentionFans.getWithOtherAttentionType(),position,false);
                    }
                }
            });
        }else {
            // Own following list: only types 1 and 2 are restyled.
            if ("attention".equals(flag)){
                switch (attentionFans.getAttentionType()){
                    case 1://已关注
                        holder.status.setText("已关注");
                        holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color999));
                        holder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                        break;
                    case 2://互相关注
                        holder.status.setText("互相关注");
                        holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color7a98cb));
                        holder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                        break;
                }
            }else{
                // Own fans list: types 0 and 1 both get the add-follow text, colour and border;
                // only 2 gets the mutual style.
                switch (attentionFans.getAttentionType()){
                    case 0://添加关注
                    case 1://已关注
                        holder.status.setText("加关注");
                        holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.colorff9900));
                        holder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                        break;
                    case 2://互相关注
                        holder.status.setText("互相关注");
                        holder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color7a98cb));
                        holder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                        break;
                }
            }
            // Unlike the other-list branch, this branch never hides the button.
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whichever of the two ids differs from the list owner is sent. For example,
                    // with owner 7, a row with partyMemberId 9 and toPartyMemberId 7 sends 9,
                    // while toPartyMemberId 12 sends 12.
                    if (userPartyMemberId != attentionFans.getToPartyMemberId()){
                        mOnStatusClickListener.onStatusClick(attentionFans.getToPartyMemberId(),attentionFans.getAttentionType(),position,true);
                    }else{
                        mOnStatusClickListener.onStatusClick(attentionFans.getPartyMemberId(),attentionFans.getAttentionType(),position,true);
                    }

                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {

        // An empty payload list is a full bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        final AttentionFans attentionFans  = (AttentionFans) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each String payload restyles only the status button, leaving the avatar, texts and
        // listeners from the earlier bind. It always reads attentionType with own-list styling,
        // whatever userPartyMemberId is. Any non-String payload triggers a full bind, once per
        // such payload.
        for (Object object : payloads) {
            if(object instanceof  String){
                if ("attention".equals(flag)){//我的关注
                        switch (attentionFans.getAttentionType()){
                            case 1://已关注
                                viewHolder.status.setText("已关注");
                                viewHolder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color999));
                                viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_999border);
                                break;
                            case 2://互相关注
                                viewHolder.status.setText("互相关注");
                                viewHolder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color7a98cb));
                                viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                                break;
                        }
                }else{//我的粉丝
                        switch (attentionFans.getAttentionType()){
                            case 0://添加关注
                            case 1://已关注
                                viewHolder.status.setText("加关注");
                                viewHolder.status.setTextColor(ContextCompat.getColor(cxt,R.color.colorff9900));
                                viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                                break;
                            case 2://互相关注
                                viewHolder.status.setText("互相关注");
                                viewHolder.status.setTextColor(ContextCompat.getColor(cxt,R.color.color7a98cb));
                                viewHolder.status.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
                                break;
                        }
                }
            }else{
                onBindViewHolder(holder,position);
            }
        }

    }

    /**
     * Holds the four views of adapter_attention_fans, looked up once per inflated row.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView headIcon;
        public TextView status;
        public TextView organ;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            headIcon =  itemView.findViewById(R.id.head_icon);
            status =  itemView.findViewById(R.id.status);
            organ =  itemView.findViewById(R.id.organ);
            name =  itemView.findViewById(R.id.name);
        }
    }

    public interface OnStatusClickListener{
        /**
         * Receives the other member's id, the relation type shown on the button, the adapter
         * position at bind time, and whether the list is the current user's.
         */
        void onStatusClick(long toPartyMemberId, int Type, int position, boolean isMine);
    }
}
