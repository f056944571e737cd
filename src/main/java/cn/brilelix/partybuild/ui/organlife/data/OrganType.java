/*
 * Mutable holder for one meeting category. count and resId are ints that stay 0 until set, so a
 * category with no badge or no matched icon keeps 0.
 */
package cn.brilelix.partybuild.ui.organlife.data;

/**
 * 组织生活的一个分类 (mobile/organLife/getCountGroupByType)。
 * resId 不来自服务端, 是按分类名称查到的本地图标。
 */
public class OrganType {

    private String name;//分类名称
    private String module;//模块
    private String type;//类型
    /**
     * Nothing here hides or clamps the count, so 0 and negative values are stored as is.
     */
    private int count;//数量 (角标)
    private int resId;//本地图标资源id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
