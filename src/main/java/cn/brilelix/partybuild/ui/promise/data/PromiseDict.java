/*
 * Holds one dictionary entry for a promise category or type: text is what a picker,
 * getPickerViewText and toString show, while value is what gets submitted.
 */
package cn.brilelix.partybuild.ui.promise.data;

/**
 * 承诺的数据字典项 (分类、类别): text 显示, value 提交。
 */
public class PromiseDict {

    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 选择器中显示的文字
     */
    public String getPickerViewText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
