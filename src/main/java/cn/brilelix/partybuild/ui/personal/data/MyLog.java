/*
 * Mutable holder for one activity-log entry, with each field set through a setter and returned
 * exactly as stored.
 */
package cn.brilelix.partybuild.ui.personal.data;

/**
 * 我的日志的一条：在某模块(module)做了什么(description)；showDate 为分组标题显示的日期。
 */
public class MyLog {
    /**
     * Reads 0 until setId runs, because no constructor takes arguments.
     */
    private long id;
    //模块名
    private String module;
    //操作描述
    private String description;
    //分组显示的日期
    private String showDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
