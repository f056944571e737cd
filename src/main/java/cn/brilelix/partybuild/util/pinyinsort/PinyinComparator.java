/*
 * Sorts Contactor items like IComparator: by group letter with "#" and empty letters last, then by
 * getVisitObjectName through IComparator.compareNames.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import java.util.Comparator;

import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;

/**
 * 走访对象按分组字母排序, "#" 排在最后; 同一字母内按走访对象名字的拼音排序
 */
public class PinyinComparator implements Comparator<Contactor> {

    @Override
    public int compare(Contactor o1, Contactor o2) {
        int c = IComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        return IComparator.compareNames(o1.getVisitObjectName(), o2.getVisitObjectName());
    }
}
