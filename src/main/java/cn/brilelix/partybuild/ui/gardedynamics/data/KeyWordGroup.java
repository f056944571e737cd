/*
 * Pairs a group label with its keyword list. The constructor and setters store references as
 * given, so a null list stays null and callers must check it before iterating.
 */
package cn.brilelix.partybuild.ui.gardedynamics.data;

import java.util.List;

/**
 * 一组搜索关键字：组名(热词 / 搜索记录)和组内关键字。列表是调用方的原列表，不复制，
 * 调用方更新后刷新适配器即可。
 */
public class KeyWordGroup {
    //组名
    private String type;
    private List<KeyWord> keyWords;

    public KeyWordGroup(String type, List<KeyWord> keyWords) {
        this.type = type;
        this.keyWords = keyWords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<KeyWord> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<KeyWord> keyWords) {
        this.keyWords = keyWords;
    }
}
