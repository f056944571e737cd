/*
 * Mutable name and code pair for one filter option; the three constructors allow leaving code, or
 * both fields, unset.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

/**
 * 志愿活动筛选条件的一项: name 显示, code 为提交的值 (为空表示不限, 如"全部")。
 */
public class ActionConditon {

    private String name;
    private String code;

    public ActionConditon() {
    }

    /**
     * Leaves code null, which the class comment treats as an option that imposes no limit.
     */
    public ActionConditon(String name) {
        this.name = name;
    }

    public ActionConditon(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
