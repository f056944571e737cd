/*
 * Plain text/value pair for a meeting subtype; both fields start null and are only set and read
 * through accessors.
 */
package cn.brilelix.partybuild.admin.data;

/**
 * 会议的二级类型 (mobile/organLife/getMetingTypeList 的一条): text 显示, value 提交。
 */
public class MetType {

    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
