/*
 * Lists the comments of one dynamic in one of two layouts, fixed for all rows by the isSimpleView
 * flag given at construction. The simple layout renders each comment as a single HTML text line
 * made of the coloured sender name, an optional "回复" target and the comment text. The full layout
 * shows the name, reply target, time and a divider in separate views. In both layouts a row click
 * passes the dynamic id, the Comment, the clicked view and the dynamic's position to the listener,
 * if one was given. getItemViewType and onCreateViewHolder agree through the ITEM_TYPE ordinals.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

/**
 * 评论
 */
public class PartyCircleCommentAdapter extends BaseAdapter {
    /**
     * May be null; row clicks then do nothing.
     */
    private PartyCircleDynamicAdapter.IPartyCircleDynamicOperListener mIPartyCircleDynamicOperListener;
    private boolean isSimpleView;
    private long mDynamicId;//动态Id
    /**
     * Position of the dynamic, returned unchanged with every click callback.
     */
    private int mDynamicPos;

    public PartyCircleCommentAdapter(Context context, List list, long dynamicId,
                                     PartyCircleDynamicAdapter.IPartyCircleDynamicOperListener listener,int pos, boolean isSimpleView) {
        super(context, list);
        mIPartyCircleDynamicOperListener = listener;
        mDynamicId=dynamicId;
        mDynamicPos = pos;
        this.isSimpleView = isSimpleView;
    }


    /**
     * The type depends only on isSimpleView and never on position, so every row in one adapter
     * shares a layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (isSimpleView) {
            return ITEM_TYPE.TYPE_SIMPLE.ordinal();
        }
        return ITEM_TYPE.TYPE_HAS_DATE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against the same ordinal that getItemViewType returns; with isSimpleView true,
        // 0 yields a ViewHolderSimple.
        if (viewType==ITEM_TYPE.TYPE_SIMPLE.ordinal()){
            return new ViewHolderSimple(inflateViewLayout(parent, R.layout.adapter_party_circle_comment_simple));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_party_circle_comment));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set before the branch so that both layouts get the click selector background.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.common_text_click_selector3));
        final Comment comment = (Comment) this.mList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // A value of 0 shows the reply block with the target's name; any other value hides it.
            if(comment.getIsComment()==0){
                viewHolder.is_reply.setVisibility(View.VISIBLE);
                viewHolder.reply_name.setText(StringUtil.isNotEmpty(comment.getToPartyMemberName())?comment.getToPartyMemberName():"");
            }else{
                viewHolder.is_reply.setVisibility(View.GONE);
            }
            // The emptiness test uses the trimmed text, but the untrimmed text is shown. For
            // example, "  hi " displays as "  hi ", while a comment of only spaces displays as "".
            viewHolder.content.setText(StringUtil.isNotEmpty(comment.getComment().trim()) ? comment.getComment() : "");
            viewHolder.name.setText(StringUtil.isNotEmpty(comment.getPartyMemberName()) ? comment.getPartyMemberName() : "");
            viewHolder.time.setText(StringUtil.isNotEmpty(comment.getUpdateDate()) ? comment.getUpdateDate() : "");
            // The click listener captures this bind's comment and replaces any listener left from
            // an earlier bind of the reused view.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIPartyCircleDynamicOperListener!=null){
                        mIPartyCircleDynamicOperListener.onComment(mDynamicId,comment,view,mDynamicPos);
                    }
                }
            });
            // Only the last row hides its divider; with 3 comments, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == mList.size() - 1) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }else if (holder instanceof ViewHolderSimple){
            // Every row except the first gets 5dp of top spacing. Position 0 resets the padding to
            // 0 explicitly, because a reused view may still carry padding from another position.
            if (position!=0)
                holder.itemView.setPadding(0, DensityUtil.dip2px(cxt,5f),0,0);
            else
                holder.itemView.setPadding(0, 0,0,0);
            ViewHolderSimple viewHolder = (ViewHolderSimple) holder;
            String content="";
            if(comment.getIsComment()==0){
                // For sender A, target B and comment " ok ", the line is the coloured A, "回复", the
                // coloured B, "：" and "ok". Unlike the full layout, the text here is trimmed.
                content = getColorText(comment.getPartyMemberName(), "#5b6a91") + "回复" + getColorText(comment.getToPartyMemberName(), "#5b6a91") + "：";

            }else {
                content = getColorText(comment.getPartyMemberName(), "#5b6a91") + "：";
            }
            content += comment.getComment().trim();
            // Passes the combined string, coloured fragments included, to showHtmlText for
            // display.
            showHtmlText(viewHolder.content,content);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIPartyCircleDynamicOperListener!=null){
                        mIPartyCircleDynamicOperListener.onComment(mDynamicId,comment,view,mDynamicPos);
                    }
                }
            });
        }
    }

    /**
     * Holder for the full layout; is_reply is the container toggled around reply_name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView name;
        TextView content;
        TextView reply_name;
        View line;
        LinearLayout is_reply;

        public ViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            time = (TextView) itemView.findViewById(R.id.time);
            name = (TextView) itemView.findViewById(R.id.name);
            is_reply=(LinearLayout) itemView.findViewById(R.id.is_reply);
            content = (TextView) itemView.findViewById(R.id.content);
            reply_name = (TextView) itemView.findViewById(R.id.reply_name);
        }
    }

    /**
     * Holder for the simple layout, where one TextView carries the whole line.
     */
    class ViewHolderSimple extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolderSimple(View itemView) {
            super(itemView);
            content =(TextView)itemView.findViewById(R.id.content);
        }
    }

    /**
     * Only the ordinals are used, as view-type ints; both getItemViewType and onCreateViewHolder
     * read them, so reordering the constants keeps the two consistent.
     */
    protected enum ITEM_TYPE {
        TYPE_SIMPLE,
        TYPE_HAS_DATE
    }
}
