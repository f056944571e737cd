/*
 * Binds a list of Msg items to rows built from adapter_msg, with a single row type. Each row shows
 * the sender's avatar, name and date. A "LIKE" message shows a praise icon and anything else shows
 * its title. The message body is shown either as a picture or as text. Because RecyclerView reuses
 * holders, every branch in onBindViewHolder sets the visibility of both views it switches between.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Msg;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MsgAdapter extends BaseAdapter {

    /**
     * The list goes to BaseAdapter and is read back as mList; every element must be a Msg, or the
     * cast in onBindViewHolder throws ClassCastException.
     */
    public MsgAdapter(Context cxt, List list){
        super(cxt,list);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgAdapter.ViewHolder(inflateViewLayout(parent, R.layout.adapter_msg));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes the list holds only Msg objects.
        Msg msg = (Msg) mList.get(position);
        ViewHolder vh= (ViewHolder) holder;
        showPic(msg.getPhotoUri(), vh.headIcon);
        // When StringUtil.isNotEmpty rejects the date, an empty string is set, so a reused row
        // never keeps the date of its previous item. The same holds for the name and title below.
        vh.date.setText(StringUtil.isNotEmpty(msg.getUpdateDate())?msg.getUpdateDate():"");
        vh.name.setText(StringUtil.isNotEmpty(msg.getSenderName())?msg.getSenderName():"");
        // A constant-first equals also handles a null type. For example, "LIKE" shows the praise
        // icon and hides the comment text, while null or any other type hides the icon and shows
        // the title.
        if ("LIKE".equals(msg.getCommentType())){
            vh.praise.setVisibility(View.VISIBLE);
            vh.comment.setVisibility(View.GONE);
        }else {
            vh.praise.setVisibility(View.GONE);
            vh.comment.setVisibility(View.VISIBLE);
            vh.comment.setText(StringUtil.isNotEmpty(msg.getTitle())?msg.getTitle():"");
        }
        // a message that is only a link is shown as an image
        if (StringUtil.isNotEmpty(msg.getMessage())&&msg.getMessage().matches("http\\S*")){
            // Only a message that starts with "http" and contains no whitespace is handed to
            // showPic as the image source; text that merely mentions a link is shown as text.
            showPic(msg.getMessage(),vh.contentIcon);
            // Both views are set in each branch so a reused row never shows the picture and the
            // text together.
            vh.contentInfo.setVisibility(View.GONE);
            vh.contentIcon.setVisibility(View.VISIBLE);
        }else {
            vh.contentInfo.setVisibility(View.VISIBLE);
            vh.contentIcon.setVisibility(View.GONE);
            vh.contentInfo.setText(msg.getMessage());
        }
    }

    /**
     * Looks up the row's views once when a holder is created, so binding does no view searches.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView headIcon;
        public SimpleDraweeView contentIcon;
        public TextView date;
        public TextView contentInfo;
        public TextView name;
        public TextView comment;
        public ImageView praise;

        public ViewHolder(View itemView) {
            super(itemView);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
            contentIcon = (SimpleDraweeView) itemView.findViewById(R.id.content_icon);
            date = (TextView) itemView.findViewById(R.id.date);
            contentInfo = (TextView) itemView.findViewById(R.id.content_info);
            date = (TextView) itemView.findViewById(R.id.date);
            name = (TextView) itemView.findViewById(R.id.name);
            comment = (TextView) itemView.findViewById(R.id.comment);
            praise = (ImageView) itemView.findViewById(R.id.praise);
        }
    }

}
