/*
 * Holds a user profile as a Realm-persisted object: person and organisation identity, user and
 * login type, contact numbers, and several count and grouping strings, each exposed through a
 * plain getter and setter. The only logic is isSys, which derives a yes/no answer from userType
 * and loginType. Rows are keyed by userId, and UserServer stores, reads and updates them through
 * the inherited BaseServer helpers.
 */
package cn.brilelix.partybuild.ui.pub.data;

import cn.brilelix.partybuild.util.StringUtil;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    /**
     * Realm primary key: two stored User rows cannot share a userId, so the default 0 left when
     * setUserId is never called is itself a key value.
     */
    @PrimaryKey
    private long userId;

    //用户code：作为用户的唯一标识uid！！！
    private String uid;
    //用户名
    private String personName;
    //所属组织id
    private long organId;
    //所属组织名
    private String organName;
    //组织短名
    private String shortName;
    //所属组织code
    private String organCode;
    //编制类别（机关，参公，事业）
    private String category;
    //组织类型
    private String type;
    //是否为叶子组织
    private boolean isLeafOrgan;
    //组织父节点关系链
    private String parentLinkIds;
    //用户类型（PartyMember=普通用户）
    private String userType;
    //党员id，PartyMember userType需要该字段
    private long partyMemberId;
    //是否为代表
    private boolean isRepresent;
    //头像路径
    private String imgUrl;
    //登录类型
    private String loginType;
    //入党时间
    private String joinTime;
    //电话(only PartyMember有)
    private String phone;
    //微信号（有的系统没这个字段
    private String weixinNum;
    //QQ号（有的系统没这个字段）
    private String qqNum;
    //姓名
    private String name;
    //头像路径
    private String photoUri;
    //登录类型
    private String loginTypeX;
    /**
     * The counts are kept as strings, so callers must parse them before doing arithmetic; null
     * means the value was never set.
     */
    private String memberCount;
    private String organCount;


    /**
     * These three fields carry no logic here; they are stored and returned exactly as given.
     */
    private String community;
    private String ddw;
    private String volTeam;

    public String getVolTeam() {
        return volTeam;
    }

    public void setVolTeam(String volTeam) {
        this.volTeam = volTeam;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getDdw() {
        return ddw;
    }

    public void setDdw(String ddw) {
        this.ddw = ddw;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getOrganCount() {
        return organCount;
    }

    public void setOrganCount(String organCount) {
        this.organCount = organCount;
    }

    public String getLoginTypeX() {
        return loginTypeX;
    }

    public void setLoginTypeX(String loginTypeX) {
        this.loginTypeX = loginTypeX;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public long getOrganId() {
        return organId;
    }

    public void setOrganId(long organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The accessor names keep the field's own "is" prefix, giving isIsLeafOrgan and
     * setIsLeafOrgan; renaming them would change the method names callers use.
     */
    public boolean isIsLeafOrgan() {
        return isLeafOrgan;
    }

    public void setIsLeafOrgan(boolean isLeafOrgan) {
        this.isLeafOrgan = isLeafOrgan;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public boolean isIsRepresent() {
        return isRepresent;
    }

    public void setIsRepresent(boolean isRepresent) {
        this.isRepresent = isRepresent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeixinNum() {
        return weixinNum;
    }

    public void setWeixinNum(String weixinNum) {
        this.weixinNum = weixinNum;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Returns false for userType PartyMember. For PartyMemberSystem it returns true when loginType
     * is empty or equals "sys", otherwise false. Any other userType, including null, returns true.
     * Example: PartyMemberSystem with loginType "app" gives false, while a null userType gives
     * true.
     */
    public boolean isSys() {
        // Values are read through getters because a managed Realm object serves its data through
        // proxy accessors; the constant comes first in equals, so a null userType falls through
        // without a NullPointerException.
        if ("PartyMember".equals(this.getUserType())) {
            return false;
        } else if ("PartyMemberSystem".equals(this.getUserType())) {
            // A missing loginType is treated like "sys", so a PartyMemberSystem user with no login
            // type set still yields true.
            if (!StringUtil.isNotEmpty(this.getLoginType())) {
                return true;
            } else {
                if ("sys".equals(this.getLoginType())) {
                    return true;
                } else {
                    return false;
                }
            }

        } else {
            // Catch-all branch: an unknown or null userType yields true.
            return true;
        }
    }
}
