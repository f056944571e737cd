/*
 * Binds received-email rows from the base adapter's list into the shared adapter_email_layout row:
 * title, date, content, sender name, an unread marker and the sender photo. Each bound row sends a
 * delete tap to the DelActionListener given in the constructor, with the row's position. A tap on
 * the row body goes to the inherited item-click listener with the item itself. The owning fragment
 * does the network work in both cases.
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
import cn.brilelix.partybuild.ui.email.data.ReceiveEmailInfo;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 收件
 *
 */

public class ReceiveEmailAdapter extends BaseAdapter {

    /**
     * Supplied once by the constructor and called at tap time without a null check, so callers
     * must pass a non-null listener.
     */
    private DelActionListener mDelActionListener;
    public ReceiveEmailAdapter(Context context, List list,DelActionListener delActionListener) {
        super(context, list);
        this.mDelActionListener=delActionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_email_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder h= (ViewHolder) holder;
        // mList holds plain Objects, so this cast relies on every element being a
        // ReceiveEmailInfo. ReceiveEmailFragment passes its List<ReceiveEmailInfo>.
        ReceiveEmailInfo info=(ReceiveEmailInfo)mList.get(position);
        // Each missing field writes an empty string rather than being skipped, because holders are
        // recycled and would otherwise keep text from an email bound earlier.
        if(StringUtil.isNotNull(info.getTitle())){
            h.title.setText(info.getTitle());
        }else{
            h.title.setText("");
        }
        // Only createDate feeds the time column here; when it is null or empty the text is
        // cleared.
        if(StringUtil.isNotNull(info.getCreateDate())){
            h.time.setText(info.getCreateDate());
        }else if(StringUtil.isNotNull(info.getCreateDate())){
            h.time.setText(info.getCreateDate());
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
        // The marker shows only for the exact, case-sensitive value "UnRead"; any other value,
        // including null, hides it. GONE also removes the space it takes in the layout.
        if("UnRead".equals(info.getReadStatus())){
            h.state.setVisibility(View.VISIBLE);
        }else{
            h.state.setVisibility(View.GONE);
        }
        showPic(info.getSenderPhotoUri(),h.headPic);
        h.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound; the fragment uses it as
                // an index into its own list.
                mDelActionListener.onDelActionListener(position);
            }
        });
        h.contentLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole item rather than its position, so the receiver needs no list
                // access.
                mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
            }
        });
    }


    /**
     * Looks up each row's views once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls. state and contentLy stay plain Views because only their
     * visibility and click handling are used.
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
            btnDelete=(ImageView)itemView.findViewById(R.id.btnDelete);
        }
    }
}
