/*
 * Mutable holder for one menu item. notice and imgId are plain ints that stay 0 until set, with no
 * range checks, so a negative notice is stored as is.
 */
package cn.brilelix.partybuild.ui.home.data;

/**
 * 首页菜单分组里的一个菜单。图标不由服务端给出，按菜单名从 ColumnsManger 取本地资源。
 */
public class HomeMenu {
    private String menuName;
    //未读提醒数，0 不显示角标
    private int notice;
    //本地图标资源
    private int imgId;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
