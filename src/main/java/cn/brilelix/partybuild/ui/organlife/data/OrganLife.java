/*
 * Mutable holder for one admin-side meeting row. Every field except id is a string, so time is
 * shown as received.
 */
package cn.brilelix.partybuild.ui.organlife.data;

/**
 * 管理端组织生活列表的一条 (mobile/organLife/getMobilePage2)。
 * 详情页地址为接口返回的 url 加上 "?id=" + id。
 */
public class OrganLife {

    private long id;
    private String theme;//会议主题
    private String typeName;//会议类型名称
    private String time;//会议时间

    /**
     * Appended to the list url as ?id=, so id 42 gives url?id=42. It stays 0 if never set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
