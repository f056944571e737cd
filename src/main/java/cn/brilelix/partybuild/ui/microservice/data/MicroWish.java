/*
 * A plain mutable record describing a wish request: who applied, its title, content, status and
 * approval flag, the organisation it belongs to, and the current user's id and type. It has no
 * logic beyond field access. Each getter returns the stored field unchanged, and each setter
 * stores its argument without validation. Unset String fields read as null and unset long fields
 * as 0.
 */
package cn.brilelix.partybuild.ui.microservice.data;

/**
 * 微服务心愿实体类
 */
public class MicroWish {
    /**
     * Kept as a primitive long, so a wish that was never assigned an id reads as 0 rather than
     * null.
     */
    private long wishId;
    private String personName;
    private String volId;
    private String wishTitle;
    private String photoUri;
    private String applyMemname;
    private String applyMemPhoto;
    private String applyDate;
    /**
     * Status is held as free text. Callers must compare it as a String, and it may be null.
     */
    private String wishStatus;
    private String applyMemAddress;
    private String recMemId;
    /**
     * The approval flag is a String, not a boolean, so any check against it has to be a string
     * comparison that tolerates null.
     */
    private String isApprove;
    private String wishContent;
    private String partyMemberId;
    private String organId; //党员机构ID
    private String organName; //所属组织
    private String parentLinkIds; //上级组织
    /**
     * A primitive like wishId, so "no applicant" cannot be told apart from an applicant id of 0.
     */
    private long applyMemId;//申请人ID
    private String userId; //当前用户的userid
    private String userType;//当前用户的usertype
    private String finishContent;//完成评价
    private String applyPhone;//申请人电话
    private String volServiceSpeName;//申请详情所属区域
    private String uri;//详情链接

    /**
     * Like every accessor here, returns the field as stored, including null when it was never set.
     */
    public String getWishTitle() {
        return wishTitle;
    }

    public void setWishTitle(String wishTitle) {
        this.wishTitle = wishTitle;
    }

    public long getApplyMemId() {
        return applyMemId;
    }

    public void setApplyMemId(long applyMemId) {
        this.applyMemId = applyMemId;
    }

    public long getWishId() {
        return wishId;
    }

    public void setWishId(long wishId) {
        // Overwrites the id with no check, so 0 or negative values are accepted as given.
        this.wishId = wishId;
    }

    public String getVolId() {
        return volId;
    }

    public void setVolId(String volId) {
        this.volId = volId;
    }

    public String getApplyMemname() {
        return applyMemname;
    }

    public void setApplyMemname(String applyMemname) {
        this.applyMemname = applyMemname;
    }

    public String getApplyMemPhoto() {
        return applyMemPhoto;
    }

    public void setApplyMemPhoto(String applyMemPhoto) {
        this.applyMemPhoto = applyMemPhoto;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getWishStatus() {
        return wishStatus;
    }

    public void setWishStatus(String wishStatus) {
        this.wishStatus = wishStatus;
    }

    public String getApplyMemAddress() {
        return applyMemAddress;
    }

    public void setApplyMemAddress(String applyMemAddress) {
        this.applyMemAddress = applyMemAddress;
    }

    public String getRecMemId() {
        return recMemId;
    }

    public void setRecMemId(String recMemId) {
        this.recMemId = recMemId;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    public String getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(String partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getFinishContent() {
        return finishContent;
    }

    public void setFinishContent(String finishContent) {
        this.finishContent = finishContent;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public String getVolServiceSpeName() {
        return volServiceSpeName;
    }

    public void setVolServiceSpeName(String volServiceSpeName) {
        this.volServiceSpeName = volServiceSpeName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        // Stores the reference as given. An empty or null link is not rejected here.
        this.uri = uri;
    }
}
