/*
 * Pairs one receiver's nested member details with their sign-in time. Both are plain references
 * stored as given, and the nested class is static, so it can be built without an outer instance.
 */
package cn.brilelix.partybuild.ui.organlife.data;

/**
 * 组织生活的一个接收人 (mobile/organLife/getReceiversPage)。
 * memberInfo 可能为空 (未获取到党员信息)。
 */
public class OrganReceiver {

    /**
     * Callers must check this for null before reading the name or photo, since a missing member
     * leaves it null.
     */
    private MemberInfoBean memberInfo;//党员信息
    /**
     * Sign-in time as text. It stays null when not provided.
     */
    private String signDate;//签到时间

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    /**
     * 接收人的党员信息
     */
    public static class MemberInfoBean {

        /**
         * Every nested member field except id is a string, and id stays 0 when absent. Phone,
         * WeChat and QQ values are kept as text, so leading zeros survive.
         */
        private long id;
        private String name;//姓名
        private String phone;//电话
        private String photoUri;//头像
        private String organName;//所属组织
        private String weixinNum;//微信号
        private String qqNum;//QQ号

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhotoUri() {
            return photoUri;
        }

        public void setPhotoUri(String photoUri) {
            this.photoUri = photoUri;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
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
    }
}
