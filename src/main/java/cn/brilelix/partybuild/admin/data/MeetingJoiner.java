/*
 * Meeting participant record that the IContactor sorting code can group and order. getSortLetters
 * returns whatever setSortLetters stored, and getCompareName orders members inside a group by
 * their name.
 */
package cn.brilelix.partybuild.admin.data;

import cn.brilelix.partybuild.util.pinyinsort.IContactor;

/**
 * 组织生活参会人员 (mobile/organLife/getPartyMemberList 的一条)。
 * 选中的人员以 JSON 数组 (id, name) 提交; sortLetters 是本地按拼音算出的分组字母, 不参与序列化。
 */
public class MeetingJoiner implements IContactor {

    private long id;//党员id
    private String name;//姓名
    /**
     * Marked transient, so serializers that skip transient fields, such as Java serialization,
     * leave the group letter out.
     */
    private transient String sortLetters;//分组字母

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

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 组内按姓名排序
     */
    @Override
    public String getCompareName() {
        return name;
    }
}
