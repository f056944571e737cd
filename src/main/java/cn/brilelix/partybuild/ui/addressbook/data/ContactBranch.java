/*
 * Holds one branch the address book can switch to: its id, its display name and the parentLinkIds
 * chain, which is sent as organizationChart when that branch's members are queried.
 */
package cn.brilelix.partybuild.ui.addressbook.data;

/**
 * 通讯录可切换的一个支部 (mobile/partyMember/getBook)：名称及查询其党员所用的组织链 parentLinkIds。
 */
public class ContactBranch {
    /**
     * Branch id; a long, so it is 0 until it is set.
     */
    private long id;
    private String name;
    //组织链，作为 organizationChart 查询该支部党员
    private String parentLinkIds;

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

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }
}
