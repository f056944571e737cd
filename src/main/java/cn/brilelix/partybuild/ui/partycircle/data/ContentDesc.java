/*
 * Holds a piece of text together with its expand and collapse display state: whether it is fully
 * shown, whether it was cut with an ellipsis, and whether the line limit has been applied.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

public class ContentDesc {

    private String content;

    private boolean showAll;// 展开状态

    private boolean hasEllipsis;// 是否有省略号

    private boolean hasSetContentDesc;// 是否设置为限制行数和超过行数展开

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isHasEllipsis() {
        return hasEllipsis;
    }

    public void setHasEllipsis(boolean hasEllipsis) {
        this.hasEllipsis = hasEllipsis;
    }

    public boolean isHasSetContentDesc() {
        return hasSetContentDesc;
    }

    public void setHasSetContentDesc(boolean hasSetContentDesc) {
        this.hasSetContentDesc = hasSetContentDesc;
    }

    @Override
    public String toString() {
        // Logs at most the first 10 characters of content, so a 25-character text prints only its
        // first 10 and a null content prints as null; hasSetContentDesc is left out.
        return "ContentDesc{" +
                "content='" + (content == null ? null : content.substring(0, Math.min(10, content.length()))) + '\'' +
                ", showAll=" + showAll +
                ", hasEllipsis=" + hasEllipsis +
                '}';
    }
}
