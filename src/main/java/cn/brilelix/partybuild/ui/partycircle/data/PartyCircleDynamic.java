/*
 * Mutable holder for one feed dynamic: author identity, text, place, dates, image and comment
 * lists, counters, and the viewer's like and follow state. Getters and setters pass values
 * straight through, so the lists are shared by reference and the counters change only when a
 * caller sets them. contentDesc is transient, which keeps it out of Java serialization, and it
 * stays null until a caller sets it. toString prints only the id, the author, the like count and
 * state, and the comment count.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

import java.util.List;

/**
 * 微党圈的一条动态 (mobile/space/index 的 infoPage.content 一项，或 getMoreCommentList 的 data)。
 * id 为 -1001 的是“我的微党圈”首位的发布占位项。contentDesc 是本地缓存的正文展开状态，不参与 JSON。
 */
public class PartyCircleDynamic {
    //动态 id
    private long id;
    //发布人党员 id
    private long partyMemberId;
    //发布人
    private String partyMemberName;
    //发布人所在组织
    private String partyOrganName;
    //发布人头像
    private String photoUri;
    //正文
    private String content;
    //发布位置
    private String location;
    //发布日期 yyyy-MM-dd ...
    private String createDate;
    //发布时间描述，如“3分钟前”
    private String dateDesc;
    //图片附件
    private List<Attachment> attachment;
    //评论(首页只带前几条)
    private List<Comment> commentList;
    //评论总数
    private int commentCount;
    //点赞数
    private int likeCount;
    //我是否点过赞：0 没有，其他为已赞
    private int isMyLike;
    //与发布人的关注关系：0 未关注，1 已关注，2 互相关注，3 不显示
    private int attentionType;
    //正文展开状态(本地)
    private transient ContentDesc contentDesc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public String getPartyOrganName() {
        return partyOrganName;
    }

    public void setPartyOrganName(String partyOrganName) {
        this.partyOrganName = partyOrganName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    /**
     * Returns the stored list itself, so edits made through it change this dynamic; the list is
     * null until set, and an empty list stays empty.
     */
    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    /**
     * The list and commentCount are set separately and never reconciled here, so the list may be
     * shorter than the count, for example 3 items against a commentCount of 12.
     */
    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Not tied to isMyLike, so a like toggle means updating both values, for example likeCount
     * from 4 to 5 and isMyLike from 0 to 1.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Only 0 means not liked, so a stored 2 still reads as liked; test against 0, not against 1.
     */
    public int getIsMyLike() {
        return isMyLike;
    }

    public void setIsMyLike(int isMyLike) {
        this.isMyLike = isMyLike;
    }

    /**
     * The setter has no range check, so a value outside 0 to 3 is kept as is.
     */
    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    /**
     * Null until setContentDesc runs, and also null after Java deserialization, because transient
     * fields are not written out.
     */
    public ContentDesc getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(ContentDesc contentDesc) {
        this.contentDesc = contentDesc;
    }

    /**
     * Leaves out the content, the lists and contentDesc, so logging a dynamic does not print its
     * text or images.
     */
    @Override
    public String toString() {
        return "PartyCircleDynamic{" +
                "id=" + id +
                ", partyMemberName='" + partyMemberName + '\'' +
                ", likeCount=" + likeCount +
                ", isMyLike=" + isMyLike +
                ", commentCount=" + commentCount +
                '}';
    }
}
