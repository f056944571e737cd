/*
 * Wraps a QuestionBean as a selectable tag that keeps its own selection flag.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

import cn.brilelix.partybuild.ui.pub.data.QuestionBean;

/**
 * 标签
 */
public class Label {

    private boolean select;

    private QuestionBean mQuestionBean;

    public Label(QuestionBean mQuestionBean){
        this.mQuestionBean = mQuestionBean;
        // A new label always starts unselected, whatever the bean holds.
        select = false;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        mQuestionBean = questionBean;
    }

    public QuestionBean getQuestionBean() {
        return mQuestionBean;
    }

    @Override
    public String toString() {
        // Prints the bean's value followed by the selection flag, for example Label{x,true}.
        return "Label{" +
                mQuestionBean.getValue() + ","
                + select +
                '}';
    }
}
