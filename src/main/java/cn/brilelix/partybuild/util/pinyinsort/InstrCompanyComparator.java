/*
 * Sorts InstrCompany items by group letter, with "#" and empty letters last, then by
 * getAccreditEnterpriseName, reusing IComparator's static helpers so the order matches the other
 * lists.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import java.util.Comparator;

import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;

/**
 * 指导对象 (企业) 按分组字母排序, "#" 排在最后; 同一字母内按企业名的拼音排序
 */
public class InstrCompanyComparator implements Comparator<InstrCompany> {

    @Override
    public int compare(InstrCompany o1, InstrCompany o2) {
        int c = IComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        return IComparator.compareNames(o1.getAccreditEnterpriseName(), o2.getAccreditEnterpriseName());
    }
}
