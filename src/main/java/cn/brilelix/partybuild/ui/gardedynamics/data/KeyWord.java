/*
 * Realm model for a search keyword with its creation and update dates, use count and category.
 */
package cn.brilelix.partybuild.ui.gardedynamics.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 关键字Bean
 */

public class KeyWord extends RealmObject{
    /**
     * keyWord is the primary key, so Realm keeps at most one record per keyword text.
     */
    @PrimaryKey
    private String keyWord;     //关键字
    private String createDate;  //创建日期
    private String updateDate;  //更新日期
    private int counts;         //使用次数
    private int type;           //分类
    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public KeyWord() {
    }

    public KeyWord(String keyWord, String createDate, String updateDate, int counts, int type) {
        this.keyWord = keyWord;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.counts = counts;
        this.type = type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getCounts() {
        return counts;
    }

    public int getType() {
        return type;
    }
}
