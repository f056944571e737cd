package cn.brilelix.partybuild.ui.promise.data;

/**
 * 承诺践行记录的一个附件。uri 可为相对路径。
 */
public class PromiseFileModel {

    private long fileId;
    private String fileName;
    private String uri;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
