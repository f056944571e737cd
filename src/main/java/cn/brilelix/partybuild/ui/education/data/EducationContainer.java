/*
 * Holds one block of an education screen. showType says which of its parts applies: the header,
 * the list of learning tasks or the list of testing centres. The constructor sets only showType,
 * so the header and both lists stay null until their setters are called.
 */
package cn.brilelix.partybuild.ui.education.data;

import java.util.List;

public class EducationContainer {
    public static final int TYPE1 = 1;//头处理-图片+名字+共计积分等
    public static final int TYPE2 = 2;//true-已完成+false-未完成
    public static final int TYPE3 = 3;//在线考试

    private EducationHeader mEducationHeader;
    private List<LearningTasks> mLearningTaskss;
    private List<TestingCentre> mTestingCentres;
    /**
     * Meant to hold one of the TYPE constants above, but no check limits it to those values.
     */
    private int showType;

    public EducationContainer(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public EducationHeader getEducationHeader() {
        return mEducationHeader;
    }

    public void setEducationHeader(EducationHeader educationHeader) {
        mEducationHeader = educationHeader;
    }

    public List<LearningTasks> getLearningTaskss() {
        return mLearningTaskss;
    }

    public void setLearningTaskss(List<LearningTasks> learningTaskss) {
        mLearningTaskss = learningTaskss;
    }

    public List<TestingCentre> getTestingCentres() {
        return mTestingCentres;
    }

    public void setTestingCentres(List<TestingCentre> testingCentres) {
        mTestingCentres = testingCentres;
    }
}
