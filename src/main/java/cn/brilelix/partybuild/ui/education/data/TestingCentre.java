package cn.brilelix.partybuild.ui.education.data;

/**
 * 考试任务 (学习中心 examinationPage 的一条): 在线考试的字段加上剩余限时。
 * status: -1 未开始, 0 未参加 (surplusTime 不为空且不为 "0" 时表示正在考试, 负数为已超时), 1 已参加, 2 已参加且已过截止日期, 3 已超时。
 */
public class TestingCentre extends ExamOnlineModel {

    private String surplusTime;//剩余限时(秒)

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }
}
