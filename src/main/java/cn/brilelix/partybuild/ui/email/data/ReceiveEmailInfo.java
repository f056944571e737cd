/*
 * Represents one inbox entry, keeping both the receipt record id and the message id along with
 * title, content, send time, sender details and read state; toString prints only emailId, title
 * and readStatus.
 */
package cn.brilelix.partybuild.ui.email.data;

/**
 * 收件箱的一封邮件：emailId 为邮件 id (打开详情、删除用)，readStatus 为 "UnRead" 时显示未读。
 */
public class ReceiveEmailInfo {
    //收件记录 id
    private long id;
    //邮件 id
    private long emailId;
    private String title;
    private String content;
    //发送时间
    private String createDate;
    //发件人
    private String senderName;
    //发件人头像
    private String senderPhotoUri;
    //阅读状态：UnRead / Read
    private String readStatus;

    /**
     * Receipt record id, not the message id; the two are independent longs that both read 0 when
     * unset.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEmailId() {
        return emailId;
    }

    public void setEmailId(long emailId) {
        this.emailId = emailId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhotoUri() {
        return senderPhotoUri;
    }

    public void setSenderPhotoUri(String senderPhotoUri) {
        this.senderPhotoUri = senderPhotoUri;
    }

    /**
     * Raw text as set; nothing here normalises case or rejects values other than UnRead and Read.
     */
    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    @Override
    public String toString() {
        // Omits content and sender fields, so the output stays short; a null title prints as the
        // text null inside the quotes.
        return "ReceiveEmailInfo{emailId=" + emailId + ", title='" + title + "', readStatus='" + readStatus + "'}";
    }
}
