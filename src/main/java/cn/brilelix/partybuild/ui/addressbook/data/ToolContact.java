/*
 * Holds one party member from the address book and implements IContactor so a pinyin sorter can
 * group and order members. getSortLetters supplies the group letter and getCompareName supplies
 * the name used for ordering within a group.
 */
package cn.brilelix.partybuild.ui.addressbook.data;

import cn.brilelix.partybuild.util.pinyinsort.IContactor;

/**
 * 通讯录里的一位党员 (mobile/partyMember/getPagination)。选为邮件收件人时整个对象转成 JSON 提交。
 * sortLetters 是本地按姓名拼音算出的分组字母，不参与 JSON。
 */
public class ToolContact implements IContactor {
    private long id;
    private String name;
    private String phone;
    //所在组织
    private String organName;
    private String weixinNum;
    private String qqNum;
    //分组字母 "A"-"Z" 或 "#"
    private transient String sortLetters;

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

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 组内按姓名排序
     */
    @Override
    public String getCompareName() {
        // Returns the raw name, which can be null, so comparators that use it have to handle a
        // missing name.
        return name;
    }

    @Override
    public String toString() {
        // Only id, name and sortLetters are printed; phone, organisation and chat ids are left out
        // of log output.
        return "ToolContact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
