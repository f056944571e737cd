/*
 * Plain holder for one image attachment's two address strings; neither field has a value until a
 * constructor with an argument or a setter assigns one.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

/**
 * 动态的一个图片附件。发布时由上传后的文件地址构造(原图与缩略图同一地址)，列表显示缩略图。
 */
public class Attachment {
    //原图地址
    private String path;
    //缩略图地址
    private String thumbnailPath;

    public Attachment() {
    }

    /**
     * Puts the one uploaded address in both fields, so getPath and getThumbnailPath return the
     * same string until either setter changes one of them.
     */
    public Attachment(String path) {
        this.path = path;
        this.thumbnailPath = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
