/*
 * Lists receiver records with avatar, name, phone, organization and sign date. Each record carries
 * a nested member bean; when it is missing, every member field is cleared and the anonymous avatar
 * is shown, so a recycled row keeps nothing from an earlier record. Avatars load through Fresco's
 * SimpleDraweeView from a URI built from the member's photo path.
 */
package cn.brilelix.partybuild.ui.organlife.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganReceiver;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Locale;

/**
 * 我的组织生活数据适配器
 */
public class OrganLifeReceiversAdapter extends BaseAdapter {

    public OrganLifeReceiversAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_organlife_receiver));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrganReceiver receiver = (OrganReceiver) mList.get(position);
        OrganReceiver.MemberInfoBean memberInfoBean = receiver.getMemberInfo();
        ViewHolder vh = (ViewHolder) holder;
        if (memberInfoBean!=null){
            String headPicStr = memberInfoBean.getPhotoUri();
            vh.name.setText(memberInfoBean.getName());
            // The phone number is wrapped in parentheses, so a phone of 123 is shown as (123).
            vh.phone.setText(String.format(Locale.CHINESE,"(%s)",memberInfoBean.getPhone()));
            vh.organ.setText(memberInfoBean.getOrganName());
            // An empty photo path shows the anonymous avatar.
            if (!TextUtils.isEmpty(headPicStr)){
                if (!headPicStr.startsWith("http://") && !headPicStr.startsWith("https://")){
                    headPicStr = "http://photos.example/" + headPicStr;
                }
                Uri uri = Uri.parse(headPicStr);
                vh.headPic.setImageURI(uri);
            }else {
                vh.headPic.setImageResource(R.mipmap.anonymous);
            }
        }else {
            vh.name.setText("");
            vh.phone.setText("");
            vh.organ.setText("");
            vh.headPic.setImageResource(R.mipmap.anonymous);
        }
        // The sign date is shown as stored, or cleared when it fails StringUtil.isNotEmpty, so a
        // recycled row never keeps a previous date.
        if (StringUtil.isNotEmpty(receiver.getSignDate())){
            vh.time.setText(receiver.getSignDate());
        }else {
            vh.time.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headPic;
        TextView name;
        TextView phone;
        TextView time;
        TextView organ;

        public ViewHolder(View itemView) {
            super(itemView);
            headPic = (SimpleDraweeView) itemView.findViewById(R.id.headPic);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            time = (TextView) itemView.findViewById(R.id.time);
            organ = (TextView) itemView.findViewById(R.id.organ);
        }
    }
}
