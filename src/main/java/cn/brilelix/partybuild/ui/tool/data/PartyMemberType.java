package cn.brilelix.partybuild.ui.tool.data;

/**
 * 党员类型数据字典项 (mobile/datadict/list/DYLX)：text 为显示文字，value 为计算党费时提交的类型编码。
 */
public class PartyMemberType {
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
        return text;
    }
}
