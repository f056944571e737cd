/*
 * Holds one row of the political examination list. showType picks which TYPE constant the row
 * renders as. The fragment fills the payload field that goes with that type: a main summary, the
 * main item list, a child summary or the child item list. A TYPE_CHILD_ITEMS row carries both the
 * child item list and a child summary. Any payload that is not set stays null, so a reader must go
 * by showType before picking a getter.
 */
package cn.brilelix.partybuild.ui.politicalexamination.data;

import java.util.List;

public class PoliticalExamContainer {
    public static final int TYPE1 = 1;
    public static final int TYPE_MAIN_COLLECT = 2;//主列表汇总信息
    public static final int TYPE_MAIN_ITEMS = 3;  //主列表Item信息
    public static final int TYPE_CHILD_COLLECT = 4;   //子列表汇总信息
    public static final int TYPE_CHILD_ITEMS = 5;   //子列表Item信息

    /**
     * One of the TYPE constants. It is set at construction and can be changed later through
     * setShowType.
     */
    private int showType;


    private PoliticalExamMainCollect mPoliticalExamMainCollect;
    private List<PoliticalExamMainItem> mPoliticalExamMainItems;
    private PoliticalExamChildCollect mPoliticalExamChildCollect;
    private List<PoliticalExamChildItem> mPoliticalExamChildItems;
    private PoliticalExaminationHeader mPoliticalExaminationHeader;


    public PoliticalExamChildCollect getPoliticalExamChildCollect() {
        return mPoliticalExamChildCollect;
    }

    public void setPoliticalExamChildCollect(PoliticalExamChildCollect mPoliticalExamChildCollect) {
        this.mPoliticalExamChildCollect = mPoliticalExamChildCollect;
    }

    public List<PoliticalExamChildItem> getPoliticalExamChildItems() {
        return mPoliticalExamChildItems;
    }

    public void setPoliticalExamChildItems(List<PoliticalExamChildItem> mPoliticalExamChildItems) {
        this.mPoliticalExamChildItems = mPoliticalExamChildItems;
    }

    public PoliticalExamMainCollect getPoliticalExamMainCollect() {
        return mPoliticalExamMainCollect;
    }

    public void setPoliticalExamMainCollect(PoliticalExamMainCollect mPoliticalExamMainCollect) {
        this.mPoliticalExamMainCollect = mPoliticalExamMainCollect;
    }

    public List<PoliticalExamMainItem> getPoliticalExamMainItems() {
        return mPoliticalExamMainItems;
    }

    public void setPoliticalExamMainItems(List<PoliticalExamMainItem> mPoliticalExamMainItems) {
        this.mPoliticalExamMainItems = mPoliticalExamMainItems;
    }

    /**
     * Only the type is set here. Every payload field starts null until its own setter is called.
     */
    public PoliticalExamContainer(int showType) {
        this.showType = showType;
    }

    public PoliticalExaminationHeader getPoliticalExaminationHeader() {
        return mPoliticalExaminationHeader;
    }

    public void setPoliticalExaminationHeader(PoliticalExaminationHeader mPoliticalExaminationHeader) {
        this.mPoliticalExaminationHeader = mPoliticalExaminationHeader;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
