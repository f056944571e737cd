/*
 * Holds one row of the task-record home screen. The two-argument constructor suits list rows and
 * leaves rate and both counts at 0. The five-argument constructor fills in the statistics.
 */
package cn.brilelix.partybuild.ui.taskrecord.data;

import java.util.List;

/**
 * 任务纪实首页的一行: showType 0 为统计 (完成率及已办、待办数), 1 为任务列表。
 */
public class TaskRecordContainer {

    private int showType;
    private String title;
    /**
     * Stored as given; nothing here computes it from finishCount and noFinishCount.
     */
    private float rate;//完成率
    private int noFinishCount;
    private int finishCount;
    /**
     * Neither constructor sets it, so it stays null until setTaskRecords is called.
     */
    private List<Task> taskRecords;

    public TaskRecordContainer(int showType, String title) {
        this.showType = showType;
        this.title = title;
    }

    public TaskRecordContainer(int showType, String title, float rate, int noFinishCount, int finishCount) {
        this.showType = showType;
        this.title = title;
        this.rate = rate;
        this.noFinishCount = noFinishCount;
        this.finishCount = finishCount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getNoFinishCount() {
        return noFinishCount;
    }

    public void setNoFinishCount(int noFinishCount) {
        this.noFinishCount = noFinishCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public List<Task> getTaskRecords() {
        return taskRecords;
    }

    public void setTaskRecords(List<Task> taskRecords) {
        this.taskRecords = taskRecords;
    }
}
