/*
 * Orders contacts by group letter first, then by name. Null, empty and "#" letters sort after
 * every other letter, and names are compared through CharacterParser's getSelling, ignoring case.
 * The two static helpers are also used by InstrCompanyComparator and PinyinComparator, so changing
 * them changes those orderings too.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import java.util.Comparator;

/**
 * 按分组字母排序 IContactor, "#" 排在最后; 同一字母内按名字的拼音排序
 */
public class IComparator implements Comparator<IContactor> {

    @Override
    public int compare(IContactor o1, IContactor o2) {
        int c = compareLetters(o1.getSortLetters(), o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        return compareNames(o1.getCompareName(), o2.getCompareName());
    }

    /**
     * 分组字母比较: "#" (以及空字母) 排在 A-Z 之后
     */
    static int compareLetters(String l1, String l2) {
        boolean other1 = l1 == null || l1.isEmpty() || "#".equals(l1);
        boolean other2 = l2 == null || l2.isEmpty() || "#".equals(l2);
        if (other1 && other2) {
            return 0;
        }
        if (other1) {
            return 1;
        }
        if (other2) {
            return -1;
        }
        // Two ordinary letters use String.compareTo, so "B" against "D" gives a negative value.
        return l1.compareTo(l2);
    }

    /**
     * 名字按拼音比较 (不分大小写), null 排在后面
     */
    static int compareNames(String n1, String n2) {
        if (n1 == null || n2 == null) {
            // A null name sorts after any non-null one: n1 null and n2 "Li" gives 1, and two nulls
            // tie.
            return n1 == null ? (n2 == null ? 0 : 1) : -1;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(n1).compareToIgnoreCase(parser.getSelling(n2));
    }
}
