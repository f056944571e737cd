/*
 * Checks CharacterParser's pinyin conversion and the IComparator order of ToolContact entries. 张三
 * gives zhangsan, Latin letters pass through unchanged, and null gives an empty string. By sort
 * letter, a # entry ranks after Z and B after A; within C, 曹操 comes before 陈静.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brilelix.partybuild.ui.addressbook.data.ToolContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

    /**
     * Only the name and sort letter are set, which is all the comparisons below use.
     */
    private static ToolContact contact(String name, String letter) {
        ToolContact c = new ToolContact();
        c.setName(name);
        c.setSortLetters(letter);
        return c;
    }

    @Test
    public void namesTurnIntoPinyinAndOtherGroupSortsLast() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("Tomzhang", parser.getSelling("Tom张"));
        assertEquals("", parser.getSelling(null));

        IComparator comparator = new IComparator();
        assertTrue(comparator.compare(contact("007", "#"), contact("赵六", "Z")) > 0);
        assertTrue(comparator.compare(contact("曹操", "C"), contact("陈静", "C")) < 0);
        assertTrue(comparator.compare(contact("白雪", "B"), contact("安然", "A")) > 0);
    }
}
