package cn.brilelix.partybuild.ui.education.data;

/**
 * 考试任务 (学习中心 examinationPage 的一条)。
 * status: -1 未开始, 0 未参加 (surplusTime 为 "0" 时表示正在考试), 1 已参加, 2 已参加且已过截止日期, 3 已超时。
 */
public class TestingCentre {

    private long id;//考试id
    private String name;//考试名称
    private int status;
    private String attachThumb;//缩略图
    private String endDate;//截止日期
    private String duration;//考试时长(分钟)
    private String surplusTime;//剩余限时(秒)
    private String score;//得分
    private String correctRate;//正确率
    private String sort;//排名
    private String integralNum;//积分
    private String examUrl;//考试页面地址
    private String resultUrl;//考试结果页面地址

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAttachThumb() {
        return attachThumb;
    }

    public void setAttachThumb(String attachThumb) {
        this.attachThumb = attachThumb;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getExamUrl() {
        return examUrl;
    }

    public void setExamUrl(String examUrl) {
        this.examUrl = examUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }
}
