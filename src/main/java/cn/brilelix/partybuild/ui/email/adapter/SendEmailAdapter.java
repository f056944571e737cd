/*
 * Binds sent-email rows into the same adapter_email_layout row as the received list, with the same
 * fields, unread marker, photo and click wiring. The one difference is the time column, which
 * falls back to the update date. Delete taps go with the bound position to the DelActionListener
 * from the constructor. Body taps go with the item to the inherited item-click listener.
 */
package cn.brilelix.partybuild.ui.email.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.email.data.SendEmailInfo;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 发件
 *
 */

public class SendEmailAdapter extends BaseAdapter {

    /**
     * Set once in the constructor and used without a null check when the delete icon is tapped, so
     * it must be non-null.
     */
    private DelActionListener mDelActionListener;

    public SendEmailAdapter(Context context, List list,DelActionListener listener) {
        super(context, list);
        this.mDelActionListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_email_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder h= (ViewHolder)holder;
        // The cast requires every list element to be a SendEmailInfo, which holds for the
        // List<SendEmailInfo> that SendEmailFragment supplies.
        SendEmailInfo info=(SendEmailInfo)mList.get(position);
        // Every text view is always assigned, with an empty string when the value is missing, so
        // recycled holders never show another email's text.
        if(StringUtil.isNotNull(info.getTitle())){
            h.title.setText(info.getTitle());
        }else{
            h.title.setText("");
        }
        // Time prefers createDate and falls back to updateDate. For example, a null createDate and
        // a set updateDate show updateDate; if both are null or empty the view is cleared.
        if(StringUtil.isNotNull(info.getCreateDate())){
            h.time.setText(info.getCreateDate());
        }else if(StringUtil.isNotNull(info.getUpdateDate())){
            h.time.setText(info.getUpdateDate());
        }else{
            h.time.setText("");
        }
        if(StringUtil.isNotNull(info.getContent())){
            h.theme.setText(info.getContent());
        }else{
            h.theme.setText("");
        }
        if(StringUtil.isNotNull(info.getSenderName())){
            h.name.setText(info.getSenderName());
        }else{
            h.name.setText("");
        }
        // Visible only for an exact "UnRead" match; null or any other status hides the marker and
        // frees its space.
        if("UnRead".equals(info.getReadStatus())){
            h.state.setVisibility(View.VISIBLE);
        }else{
            h.state.setVisibility(View.GONE);
        }
        showPic(info.getSenderPhotoUri(),h.headPic);
        h.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time; SendEmailFragment indexes
                // mSendEmailInfos with it.
                mDelActionListener.onDelActionListener(position);
            }
        });
        h.contentLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the list entry itself to the listener; SendEmailFragment reads its id to
                // open the detail screen.
                mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
            }
        });
    }


    /**
     * Caches the row's child views once per inflated row so binding is only field assignments.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,time,theme,name;
        SimpleDraweeView headPic;
        View state,contentLy;
        ImageView btnDelete;
        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView) itemView.findViewById(R.id.title);
            time=(TextView) itemView.findViewById(R.id.time);
            theme=(TextView) itemView.findViewById(R.id.theme);
            name=(TextView) itemView.findViewById(R.id.name);
            headPic=(SimpleDraweeView)itemView.findViewById(R.id.headPic);
            state=itemView.findViewById(R.id.state);
            contentLy=itemView.findViewById(R.id.contentLy);
            btnDelete=(ImageView) itemView.findViewById(R.id.btnDelete);
        }
    }
}
