/*
 * Plain holder for one policy tab's id, name and list address, each read and written only through
 * its getter and setter.
 */
package cn.brilelix.partybuild.ui.tool.data;

/**
 * 政策法规的一个分类标签：名称和该分类列表的地址。
 */
public class PolicyRulesTab {
    private long id;
    private String name;
    //列表地址
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
