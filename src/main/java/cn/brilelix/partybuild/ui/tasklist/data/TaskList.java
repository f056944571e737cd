/*
 * Holds one period group of the task checklist: finished and total counts plus its task items. The
 * nested TaskListItem holds one task's name, code, button status text, and actual and required
 * counts. Both are plain holders read and written only through getters and setters, with no checks
 * on the values.
 */
package cn.brilelix.partybuild.ui.tasklist.data;

import java.util.List;

/**
 * 任务清单的一组 (按周期)。dateType: MONTH / SEASON / HALFYEAR / YEAR,
 * dateTypeValue 为第几月、第几季度或上(1)下半年。
 */
public class TaskList {

    private String dateType;
    private int dateTypeValue;
    /**
     * finishCount and totalCount are stored as given; nothing here checks that finishCount is at
     * most totalCount or matches them to the list size.
     */
    private int finishCount;//已完成数
    private int totalCount;//总数
    /**
     * Stays null until setList is called.
     */
    private List<TaskListItem> list;

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public int getDateTypeValue() {
        return dateTypeValue;
    }

    public void setDateTypeValue(int dateTypeValue) {
        this.dateTypeValue = dateTypeValue;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored reference, so changes made through it affect this group.
     */
    public List<TaskListItem> getList() {
        return list;
    }

    public void setList(List<TaskListItem> list) {
        this.list = list;
    }

    /**
     * 清单中的一项任务。taskStatus 为按钮文字 (前往 / 已完成 / 已过期), taskCode 决定前往的页面。
     */
    public static class TaskListItem {

        private String taskName;
        private String taskCode;
        private String taskStatus;
        /**
         * actualCount and shouldCount are independent of taskStatus; no method here derives one
         * from the other.
         */
        private int actualCount;//实际完成数
        private int shouldCount;//应完成数

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getActualCount() {
            return actualCount;
        }

        public void setActualCount(int actualCount) {
            this.actualCount = actualCount;
        }

        public int getShouldCount() {
            return shouldCount;
        }

        public void setShouldCount(int shouldCount) {
            this.shouldCount = shouldCount;
        }
    }
}
