package cn.brilelix.partybuild.ui.promise.data;

/**
 * 承诺践行的完成状态选项: text 显示, value 提交 (finish / notFinish)。
 */
public class PromiseExecuteStateModel {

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
