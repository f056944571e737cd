/*
 * Plain holder for one record task: an id, a name, a start and end date, a deal status and a
 * detail page address, each read and written only through its getter and setter.
 */
package cn.brilelix.partybuild.ui.taskrecord.data;

/**
 * 一项纪实任务。dealStatus 为 Reported 时已办, 否则待办。
 */
public class Task {

    private long id;
    private String taskName;
    /**
     * Both dates are kept as the strings received and are not parsed or compared here.
     */
    private String startDate;
    private String endDate;
    private String dealStatus;
    private String detailUrl;//详情页地址

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
