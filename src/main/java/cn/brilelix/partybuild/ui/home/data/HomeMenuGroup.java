/*
 * Stores the menu list reference as given, with no copy. A null list stays null, so callers check
 * it before iterating.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

/**
 * 首页的菜单分组：组名和组内菜单。
 */
public class HomeMenuGroup {
    private String groupName;
    private List<HomeMenu> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<HomeMenu> getList() {
        return list;
    }

    public void setList(List<HomeMenu> list) {
        this.list = list;
    }
}
