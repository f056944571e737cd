/*
 * Mutable holder for one comment on a dynamic, linking the author and the reply target by member
 * id and name. No constructor takes arguments, so a fresh instance holds zero ids, isComment 0 and
 * null strings, and every value arrives through a setter. The getters return exactly what was
 * stored, and nothing checks that infoId, the ids or the names agree with each other.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * 动态下的一条评论或回复：isComment 为 0 时是回复 toPartyMemberName 的评论，否则是直接评论动态。
 */
public class Comment {
    //评论 id
    private long id;
    //所属动态 id
    private long infoId;
    //评论人党员 id
    private long partyMemberId;
    //评论人
    private String partyMemberName;
    //被回复人党员 id
    private long toPartyMemberId;
    //被回复人
    private String toPartyMemberName;
    //0 回复他人，1 直接评论
    private int isComment;
    //评论内容
    private String comment;
    //评论时间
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

    public long getToPartyMemberId() {
        return toPartyMemberId;
    }

    public void setToPartyMemberId(long toPartyMemberId) {
        this.toPartyMemberId = toPartyMemberId;
    }

    public String getToPartyMemberName() {
        return toPartyMemberName;
    }

    /**
     * The target name is stored apart from toPartyMemberId, and setting one never updates the
     * other.
     */
    public void setToPartyMemberName(String toPartyMemberName) {
        this.toPartyMemberName = toPartyMemberName;
    }

    /**
     * Returns the raw int with no range check; a fresh instance reads 0, which counts as a reply,
     * so code building a direct comment must set it to 1 or another non-zero value.
     */
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Prints only id, author name and text, so two comments that differ in target, dynamic or date
     * print alike; a null name or text appears as the word null through string concatenation.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "id=" + id +
                ", partyMemberName='" + partyMemberName + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }
}
