package cn.brilelix.partybuild.util.pinyinsort;

/**
 * 可按拼音分组排序的联系人
 */
public interface IContactor {

    /**
     * 分组字母: "A"-"Z" 或 "#"
     */
    String getSortLetters();

    /**
     * 组内排序所用的名字
     */
    String getCompareName();
}
