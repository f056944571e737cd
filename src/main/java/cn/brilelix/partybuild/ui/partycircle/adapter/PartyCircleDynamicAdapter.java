/*
 * Binds a RecyclerView of party-circle posts: each row shows the author's avatar, name and
 * organisation, the post text, location, time, pictures, comments, like count and a follow button.
 * Text longer than six lines is measured once before it is drawn. The result is cached on the post
 * as a ContentDesc, so later binds and the expand/collapse toggle reuse it instead of measuring
 * again. User actions are not handled here; they go to IPartyCircleDynamicOperListener or
 * IHeadClick along with the post id and the adapter position captured when the row was bound. The
 * partial-bind overload refreshes only comments or likes when notified with a String payload.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.MoreCommentsActivity_;
import cn.brilelix.partybuild.ui.partycircle.data.Attachment;
import cn.brilelix.partybuild.ui.partycircle.data.Comment;
import cn.brilelix.partybuild.ui.partycircle.data.ContentDesc;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:党建圈信息动态Adapter
 */

public class PartyCircleDynamicAdapter extends BaseAdapter {
    /**
     * Receives every delete, like, comment, picture and follow action; click handlers call it
     * without a null check, so it must be non-null.
     */
    private IPartyCircleDynamicOperListener mIPartyCircleDynamicOperListener;
    /**
     * Compared with each post's author id: a match shows the delete button and hides the follow
     * button.
     */
    private long mLoginPartyMemberId;
    /**
     * Not read by this class; it is only passed to every PartyCircleCommentAdapter it creates.
     */
    private boolean isSimpleView;
    /**
     * When true, the more-comments button stays hidden even if the post has more than two
     * comments.
     */
    private boolean hideMoreComments;
    /**
     * Follow buttons appear only when this is true; it defaults to false.
     */
    private boolean showAttention;
    /**
     * Line count a long post is collapsed to; text over this many lines gets the show-more toggle.
     */
    private static final int LINES = 6;
    /**
     * When true, setContentInfo shows the full text at once and skips measuring and caching.
     */
    private boolean isOnceShowAllLines;
    /**
     * Optional; the name and avatar click handlers check it for null before calling it.
     */
    private IHeadClick mIHeadClick;

    /**
     * The list items must be PartyCircleDynamic objects, because onBindViewHolder casts each one.
     */
    public PartyCircleDynamicAdapter(Context context, List list,
                                     IPartyCircleDynamicOperListener iPartyCircleDynamicOperListener,
                                     long loginPartyMemberId, boolean isSimpleView) {
        super(context, list);
        this.mIPartyCircleDynamicOperListener = iPartyCircleDynamicOperListener;
        this.mLoginPartyMemberId = loginPartyMemberId;
        this.isSimpleView = isSimpleView;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_party_circle_dynamic));
    }

    /**
     * Sets every view in the row on each bind, because RecyclerView reuses holders and a view left
     * unset would still show the previous post's data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PartyCircleDynamic partyCircleDynamic = (PartyCircleDynamic) mList.get(position);
        if (StringUtil.isNotEmpty(partyCircleDynamic.getPhotoUri())) {
            showPic(partyCircleDynamic.getPhotoUri(), viewHolder.headIcon);
        } else {
            // Clears the image a reused holder may still show from another post.
            viewHolder.headIcon.setImageURI((Uri) null);
        }
        viewHolder.name.setText(StringUtil.isNotEmpty(partyCircleDynamic.getPartyMemberName()) ? partyCircleDynamic.getPartyMemberName() : "");
        viewHolder.organName.setText(StringUtil.isNotEmpty(partyCircleDynamic.getPartyOrganName()) ? partyCircleDynamic.getPartyOrganName() : "");
        if (StringUtil.isNotEmpty(partyCircleDynamic.getContent())) {
            viewHolder.contentLy.setVisibility(View.VISIBLE);
            // ContentDesc is null until the text has been measured once, so the toggle stays
            // hidden until then.
            if (partyCircleDynamic.getContentDesc() != null) {
                viewHolder.showMore.setVisibility(partyCircleDynamic.getContentDesc().isHasEllipsis() ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.showMore.setVisibility(View.GONE);
            }
            setContentInfo(viewHolder.content, viewHolder.showMore, partyCircleDynamic);
            viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the cached flag so the state survives scrolling and rebinding.
                    partyCircleDynamic.getContentDesc().setShowAll(!partyCircleDynamic.getContentDesc().isShowAll());
                    // If the text has an ellipsis, the flag passed is showAll itself; a true value
                    // collapses to LINES and a false value expands. If the text has no ellipsis,
                    // true is always passed.
                    setContentTextViewLines(viewHolder.content, (TextView) v, !partyCircleDynamic.getContentDesc().isHasEllipsis() || partyCircleDynamic.getContentDesc().isShowAll());
                }
            });

        } else {
            viewHolder.contentLy.setVisibility(View.GONE);
        }

        // Location and time are hidden when empty, so the row does not leave blank space for them.
        if (StringUtil.isNotEmpty(partyCircleDynamic.getLocation())) {
            viewHolder.address.setText(partyCircleDynamic.getLocation());
            viewHolder.address.setVisibility(View.VISIBLE);
        } else {
            viewHolder.address.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(partyCircleDynamic.getDateDesc())) {
            viewHolder.pubTime.setText(partyCircleDynamic.getDateDesc());
            viewHolder.pubTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pubTime.setVisibility(View.GONE);
        }
        // Tapping the name or the avatar sends the same post to the same callback.
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIHeadClick != null) {
                    mIHeadClick.onSwitchOper(partyCircleDynamic);
                }
            }
        });
        viewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIHeadClick != null) {
                    mIHeadClick.onSwitchOper(partyCircleDynamic);
                }
            }
        });
        //图片
        List<PicItem> picItems;
        // A null or empty attachment list hides the picture grid completely.
        if (partyCircleDynamic.getAttachment() != null && !partyCircleDynamic.getAttachment().isEmpty()) {
            viewHolder.imgRecy.setVisibility(View.VISIBLE);
            // A single picture gets a one-column list; two or more get a three-column grid.
            if (partyCircleDynamic.getAttachment().size() == 1) {
                viewHolder.imgRecy.setLayoutManager(new LinearLayoutManager(cxt));
            } else {
                viewHolder.imgRecy.setLayoutManager(new GridLayoutManager(cxt, 3));
            }
            picItems = new ArrayList<>();
            for (Attachment a :
                    partyCircleDynamic.getAttachment()) {
                // A null thumbnail path becomes an empty string, and any path not starting with
                // "http" has a fixed base address added in front of it.
                String path = a.getThumbnailPath() == null ? "" : a.getThumbnailPath();
                if (!path.startsWith("http")) {
                    path = "http://files.partycircle.example/" + path;
                }
                // The name keeps the last slash: for example ".../img/a.jpg" gives "/a.jpg". Paths
                // that were prefixed always contain a slash.
                String name = path.substring(path.lastIndexOf("/"));
                long testSize = (long) ((1 + Math.random() * 9) * 100000);
                PicItem p = new PicItem(name, path);
                p.setFileId(testSize);
                picItems.add(p);
            }
            // Builds a new picture adapter on every bind, so its list always matches this post.
            PhotoMiniAdapter photoMiniAdapter = new PhotoMiniAdapter(cxt, picItems);
            viewHolder.imgRecy.setAdapter(photoMiniAdapter);
            photoMiniAdapter.setAdapterItemClickListen(new AdapterItemClickListen() {
                @Override
                public void onAdapterItemClickListen(Object o) {
                    PicItem picItem = (PicItem) o;
                    // Sends the tapped item together with the post's full picture list.
                    mIPartyCircleDynamicOperListener.onPicClick(picItem, picItems);
                }
            });
        } else {
            viewHolder.imgRecy.setVisibility(View.GONE);
        }

        //评论
        if (partyCircleDynamic.getCommentList() != null && !partyCircleDynamic.getCommentList().isEmpty()) {
            viewHolder.commentRoot.setVisibility(View.VISIBLE);
            viewHolder.commentRecy.setLayoutManager(new LinearLayoutManager(cxt));
            PartyCircleCommentAdapter commentAdapter = new PartyCircleCommentAdapter(cxt, partyCircleDynamic.getCommentList(), partyCircleDynamic.getId(), mIPartyCircleDynamicOperListener,position,isSimpleView);
            viewHolder.commentRecy.setAdapter(commentAdapter);
        } else {
            viewHolder.commentRoot.setVisibility(View.GONE);
        }
        // The button depends on the server's commentCount, not on the size of the loaded list. For
        // example, 5 comments with 2 loaded shows the button, while a count of 2 does not.
        if (partyCircleDynamic.getCommentList() != null && partyCircleDynamic.getCommentCount() > 2 && !hideMoreComments) {
            viewHolder.moreComment.setVisibility(View.VISIBLE);
            viewHolder.moreComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full comment screen with the post id passed under the key
                    // "infoId".
                    Map<String, Object> data = new HashMap<>();
                    data.put("infoId", partyCircleDynamic.getId());
                    cxt.openActivity(MoreCommentsActivity_.class, data);
                }
            });
        } else {
            viewHolder.moreComment.setVisibility(View.GONE);
        }
        viewHolder.praiseCommentShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action button first hides the like/comment popup row and then hands the
                // action to the listener.
                viewHolder.praiseCommentLy.setVisibility(View.INVISIBLE);
                mIPartyCircleDynamicOperListener.onComment(partyCircleDynamic.getId(), null, viewHolder.itemView, position);
            }
        });

        Drawable drawable;
        // An isMyLike value of 0 means the current user has not liked the post; any other value
        // counts as liked.
        if (partyCircleDynamic.getIsMyLike() == 0) {
            drawable = cxt.getResources().getDrawable(R.drawable.icon_snap);
        } else {
            drawable = cxt.getResources().getDrawable(R.drawable.icon_focus);
        }
        // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.fabulous.setCompoundDrawables(drawable, null, null, null);
        // Joining with an empty string turns the count into text; setText(int) would treat the
        // number as a resource id.
        viewHolder.fabulous.setText("" + partyCircleDynamic.getLikeCount());
        if (partyCircleDynamic.getIsMyLike() == 0) {
            viewHolder.praise.setText("赞");
        } else {
            viewHolder.praise.setText("取消");
        }
        // The count and the like label run the same action. The current isMyLike value is passed
        // so the listener can tell whether to like or unlike.
        viewHolder.fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.praiseCommentLy.setVisibility(View.INVISIBLE);
                mIPartyCircleDynamicOperListener.onPraise(partyCircleDynamic.getId(), partyCircleDynamic.getIsMyLike(), position);
            }
        });
        viewHolder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.praiseCommentLy.setVisibility(View.INVISIBLE);
                mIPartyCircleDynamicOperListener.onPraise(partyCircleDynamic.getId(), partyCircleDynamic.getIsMyLike(), position);
            }
        });

        // Does the same as the praiseCommentShow button; a null comment marks a reply to the post
        // itself.
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.praiseCommentLy.setVisibility(View.INVISIBLE);
                mIPartyCircleDynamicOperListener.onComment(partyCircleDynamic.getId(), null, viewHolder.itemView, position);
            }
        });
        //是否删除
        if (mLoginPartyMemberId == partyCircleDynamic.getPartyMemberId()) {
            viewHolder.delInfo.setVisibility(View.VISIBLE);
            viewHolder.delInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIPartyCircleDynamicOperListener.onDelPartyCircleDynamic(partyCircleDynamic.getId(), position);
                }
            });
        } else {
            viewHolder.delInfo.setVisibility(View.GONE);
        }
        //是否增加关注
        if (showAttention && partyCircleDynamic.getAttentionType() != 3 && mLoginPartyMemberId != partyCircleDynamic.getPartyMemberId()) {
            // Types 0, 1 and 2 set the text, colour and border for not followed, followed and
            // mutual follow.
            switch (partyCircleDynamic.getAttentionType()) {
                case 0:
                    viewHolder.attention.setText("加关注");
                    viewHolder.attention.setTextColor(ContextCompat.getColor(cxt, R.color.colorff9900));
                    viewHolder.attention.setBackgroundResource(R.drawable.shape_30radius_ffaa00border);
                    break;
                case 1:
                    viewHolder.attention.setText("已关注");
                    viewHolder.attention.setTextColor(ContextCompat.getColor(cxt, R.color.color999));
                    viewHolder.attention.setBackgroundResource(R.drawable.shape_30radius_999border);
                    break;
                case 2:
                    viewHolder.attention.setText("互相关注");
                    viewHolder.attention.setTextColor(ContextCompat.getColor(cxt, R.color.color7a98cb));
                    viewHolder.attention.setBackgroundResource(R.drawable.shape_30radius_7a98cbborder);
            }
            viewHolder.attention.setVisibility(View.VISIBLE);
            // Passes the follow state read at click time, so the listener can decide between
            // following and unfollowing.
            viewHolder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIPartyCircleDynamicOperListener.onAttention(partyCircleDynamic.getPartyMemberId(), partyCircleDynamic.getAttentionType(), position);
                }
            });
        } else {
            viewHolder.attention.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the cached ContentDesc when there is one. Otherwise it measures the text the first time
     * the TextView is about to draw, and stores the result on the post.
     */
    private void setContentInfo(final TextView contentTv, TextView showMore, final PartyCircleDynamic partyCircleDynamic) {
        //设置全文
        contentTv.setText(partyCircleDynamic.getContent());
        // Caps the height at the screen height, so the text is effectively shown in full and no
        // ContentDesc is created.
        if (isOnceShowAllLines) {//特殊处理，一次性显示完所有文字
            contentTv.setMaxHeight(cxt.getResources().getDisplayMetrics().heightPixels);
        } else {
            // Reuses the cached result, so no layout measurement is needed.
            if (partyCircleDynamic.getContentDesc() != null) {
                //从本地缓存中拿到其他的设置
                ContentDesc contentDesc = partyCircleDynamic.getContentDesc();
                showMore.setVisibility(contentDesc.isHasEllipsis() ? View.VISIBLE : View.GONE);
                setContentTextViewLines(contentTv, showMore, contentDesc.isShowAll());
            } else {
                //以前从来没有做过缓存，那么需要初始化
                ViewTreeObserver vto = contentTv.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the measurement runs only once for this registration.
                        contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                        Layout layout = contentTv.getLayout();
                        if (layout != null) {
                            // Counts the characters ellipsized on the last laid-out line; a value
                            // above zero means text was cut off.
                            int lines = layout.getEllipsisCount(contentTv.getLineCount() - 1);
                            ContentDesc contentDesc = new ContentDesc();
                            contentDesc.setContent(partyCircleDynamic.getContent());
                            // For example, 8 lines gives 8 > 6, so hasEllipsis is true; 4 lines
                            // with no ellipsis gives false and hides the toggle.
                            contentDesc.setHasEllipsis(contentTv.getLineCount() > LINES || lines != 0);
                            // Starting showAll equal to hasEllipsis makes long text begin
                            // collapsed to LINES.
                            contentDesc.setShowAll(contentDesc.isHasEllipsis());
                            partyCircleDynamic.setContentDesc(contentDesc);
                            showMore.setVisibility(contentDesc.isHasEllipsis() ? View.VISIBLE : View.GONE);

                            setContentTextViewLines(contentTv, showMore, contentDesc.isShowAll());
                        } else {
                            // Without a layout nothing is cached, so the next bind registers the
                            // listener again. Returning true lets this frame draw anyway.
                            Loger.d("addOnGlobalLayoutListener--->" + partyCircleDynamic.getContent() + "--->layout==null");
                        }
                        return true;

                    }
                });
            }
        }
    }

    /**
     * A true flag collapses the text to LINES and labels the toggle "全文". A false flag expands the
     * text and labels it "收起".
     */
    private void setContentTextViewLines(TextView contentTv, TextView showMore, boolean isShowAllContent) {
        if (!isShowAllContent) {
            // Limits the height to the screen height in pixels, which lifts the earlier line
            // limit.
            contentTv.setMaxHeight(cxt.getResources().getDisplayMetrics().heightPixels);
            showMore.setText("收起");
        } else {
            contentTv.setMaxLines(LINES);
            showMore.setText("全文");
        }
    }

    /**
     * Uses the payloads from notifyItemChanged so a comment or like change can redraw part of the
     * row without rebuilding its pictures.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        PartyCircleDynamic partyCircleDynamic = (PartyCircleDynamic) mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // An empty payload list falls back to a full bind. String payloads only refresh their named
        // part, and any other payload object rebinds the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder((ViewHolder) holder, position);
            return;
        }
        // Each payload is handled in turn; unknown String values change nothing.
        for (Object o :
                payloads) {
            if (o instanceof String) {
                switch ((String) o) {
                    // Rebuilds the comment list and its visibility only; the more-comments button
                    // is not updated here.
                    case "update_comments"://更新评论
                        //评论
                        if (partyCircleDynamic.getCommentList() != null && !partyCircleDynamic.getCommentList().isEmpty()) {
                            viewHolder.commentRoot.setVisibility(View.VISIBLE);
                            viewHolder.commentRecy.setLayoutManager(new LinearLayoutManager(cxt));
                            PartyCircleCommentAdapter commentAdapter = new PartyCircleCommentAdapter(cxt, partyCircleDynamic.getCommentList(), partyCircleDynamic.getId(), mIPartyCircleDynamicOperListener,position,isSimpleView);
                            viewHolder.commentRecy.setAdapter(commentAdapter);
                        } else {
                            viewHolder.commentRoot.setVisibility(View.GONE);
                        }
                        break;
                    // Updates the like icon, count and label, using the same rules as the full
                    // bind.
                    case "update_prises"://更新点赞
                        Drawable drawable;
                        if (partyCircleDynamic.getIsMyLike() == 0) {
                            drawable = cxt.getResources().getDrawable(R.drawable.icon_snap);
                        } else {
                            drawable = cxt.getResources().getDrawable(R.drawable.icon_focus);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder.fabulous.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.fabulous.setText("" + partyCircleDynamic.getLikeCount());
                        if (partyCircleDynamic.getIsMyLike() == 0) {
                            viewHolder.praise.setText("赞");
                        } else {
                            viewHolder.praise.setText("取消");
                        }
                        break;
                }
            } else {
                // Each non-String payload causes its own full rebind.
                onBindViewHolder((ViewHolder) holder, position);
            }
        }
    }

    /**
     * Looks up its child views once when created, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headIcon;
        TextView name;
        TextView organName;
        TextView attention;
        TextView content;
        TextView showMore;
        LinearLayout contentLy;
        RecyclerView imgRecy;
        TextView address;
        ImageView praiseCommentShow;
        TextView pubTime;
        TextView fabulous;
        RecyclerView commentRecy;
        FrameLayout commentRoot;
        ImageView moreComment;
        LinearLayout praiseCommentLy;
        TextView praise;
        TextView comment;
        TextView delInfo;

        /**
         * The casts require the layout to define these ids with these view types; a mismatch
         * throws when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
            name = (TextView) itemView.findViewById(R.id.name);
            organName = (TextView) itemView.findViewById(R.id.organ_name);
            attention = (TextView) itemView.findViewById(R.id.attention);
            content = (TextView) itemView.findViewById(R.id.content);
            showMore = (TextView) itemView.findViewById(R.id.show_more);
            contentLy = (LinearLayout) itemView.findViewById(R.id.content_ly);
            imgRecy = (RecyclerView) itemView.findViewById(R.id.img_recy);
            address = (TextView) itemView.findViewById(R.id.address);
            praiseCommentShow = (ImageView) itemView.findViewById(R.id.praise_comment_show);
            pubTime = (TextView) itemView.findViewById(R.id.pub_time);
            fabulous = (TextView) itemView.findViewById(R.id.fabulous);
            commentRecy = (RecyclerView) itemView.findViewById(R.id.comment_recy);
            commentRoot = (FrameLayout) itemView.findViewById(R.id.comment_root);
            moreComment = (ImageView) itemView.findViewById(R.id.more_comment);
            praiseCommentLy = (LinearLayout) itemView.findViewById(R.id.praise_comment_ly);
            praise = (TextView) itemView.findViewById(R.id.praise);
            comment = (TextView) itemView.findViewById(R.id.comment);
            delInfo = (TextView) itemView.findViewById(R.id.del_info);
        }
    }

    /**
     * Takes effect when rows are next bound; rows already on screen keep their current state.
     */
    public void setHideMoreComments(boolean hideMoreComments) {
        this.hideMoreComments = hideMoreComments;
    }

    /**
     * Positions passed to these callbacks are the adapter positions captured when the row was
     * bound.
     */
    public interface IPartyCircleDynamicOperListener {
        /**
         * Called only for posts whose author id matches the logged-in member id.
         */
        void onDelPartyCircleDynamic(long dynamicId, int position);

        //点赞
        void onPraise(long dynamicId, int isMyLike, int position);

        //评论 dynamicId-动态Id comment-评论
        void onComment(long dynamicId, Comment comment, View view, int adapterPosition);

        /**
         * Receives both the tapped item and every picture of the same post.
         */
        void onPicClick(PicItem picItem, List<PicItem> picItems);

        /**
         * attentionState is the post's current follow type, 0 to 2.
         */
        void onAttention(long partyMemberId, int attentionState, int position);
    }

    /**
     * Called when a post's author name or avatar is tapped.
     */
    public interface IHeadClick {
        void onSwitchOper(PartyCircleDynamic partyCircleDynamic);
    }

    /**
     * Must be set before rows are bound for follow buttons to appear.
     */
    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    /**
     * Applies to rows bound after the call.
     */
    public void setOnceShowAllLines(boolean onceShowAllLines) {
        isOnceShowAllLines = onceShowAllLines;
    }

    /**
     * Passing null turns off taps on the name and avatar without error.
     */
    public void setIHeadClick(IHeadClick iHeadClick) {
        mIHeadClick = iHeadClick;
    }
}
