/*
 * Mutable holder for one interaction notice, with every field set through a setter and returned
 * unchanged by its getter; a new instance starts with zero ids and null strings. The class makes
 * no checks, so telling a like from a comment, and text from an image address, is left to the code
 * that reads commentType and message.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * 微党圈的一条互动消息：某人赞了(commentType 为 LIKE)或评论了我的动态 infoId；message 为动态的文字或首图地址。
 */
public class Msg {
    //消息 id
    private long id;
    //相关动态 id
    private long infoId;
    //发送人
    private String senderName;
    //发送人头像
    private String photoUri;
    //LIKE 为点赞，其他为评论
    private String commentType;
    //评论内容
    private String title;
    //动态文字，或以 http 开头的动态图片
    private String message;
    //时间
    private String updateDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Returned as stored; a fresh instance holds null here, so a reader comparing it with LIKE
     * needs a null-tolerant comparison.
     */
    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One field carries either the text or the image address and nothing here marks which, so a
     * reader has to test the prefix itself.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
