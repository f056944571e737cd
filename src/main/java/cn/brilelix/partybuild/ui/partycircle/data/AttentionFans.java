/*
 * Data holder for one row of a follow or fans list. Gson fills it from the JSON list parsed in
 * AttentionFansFragment.parseMessages, so field names must match the JSON keys. The fragment later
 * overwrites the two attention-type fields from follow and unfollow responses.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

public class AttentionFans {

    private long partyMemberId;
    private long toPartyMemberId;
    /**
     * In updateStatus, values 1 and 2 decide whether a tap cancels or adds a follow; replaced from
     * the response's attentionType after a change made with isSelf true outside the follow list.
     */
    private int attentionType;// 关注状态
    private String partyMemberName;
    private String photoUri;
    private int organId;
    private String organName;
    private String toPartyMemberName;
    /**
     * Replaced from the response's withOtherAttentionType after a follow change made with isSelf
     * false; value 1 then means the next tap cancels.
     */
    private int withOtherAttentionType;

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public long getToPartyMemberId() {
        return toPartyMemberId;
    }

    public void setToPartyMemberId(long toPartyMemberId) {
        this.toPartyMemberId = toPartyMemberId;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getToPartyMemberName() {
        return toPartyMemberName;
    }

    public void setToPartyMemberName(String toPartyMemberName) {
        this.toPartyMemberName = toPartyMemberName;
    }

    public int getWithOtherAttentionType() {
        return withOtherAttentionType;
    }

    public void setWithOtherAttentionType(int withOtherAttentionType) {
        this.withOtherAttentionType = withOtherAttentionType;
    }
}
