package cn.brilelix.partybuild.ui.pub.data;

/**
 * 数据字典项 (mobile/datadict/...): 走访问题类型、职业、圈子标签等共用。
 * dictId 区分字典项, text 为显示文字, value 为提交给服务端的值。
 */
public class QuestionBean {

    private long dictId;
    private String text;
    private String value;

    public long getDictId() {
        return dictId;
    }

    public void setDictId(long dictId) {
        this.dictId = dictId;
    }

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
        // Pickers that show items by toString get the same text as getPickerViewText.
        return text;
    }
}
