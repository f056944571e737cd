/*
 * Carries one implementation record as mutable fields, together with a list of PromiseFileModel
 * entries. Getters return stored values and setters overwrite them without checks. Ids read 0 and
 * text fields read null until they are set.
 */
package cn.brilelix.partybuild.ui.promise.data;

import java.util.ArrayList;
import java.util.List;

public class PromiseImplModel {

    private long id;
    private long promiseId;
    private String promiseTitle;
    /**
     * Status, content, date and type are all free-form strings; nothing here restricts their
     * format or values.
     */
    private String implStatus;
    private String implContent;
    private String implDate;
    private String implType;

    private long implMemId;
    private String implMemName;

    /**
     * Package-private and initialised empty, so code in this package can reach it directly, and
     * getFileList returns this same list rather than a copy.
     */
    List<PromiseFileModel> fileList = new ArrayList<>();

    public List<PromiseFileModel> getFileList() {
        return fileList;
    }

    /**
     * Replaces the list by reference; a null argument makes getFileList return null afterwards.
     */
    public void setFileList(List<PromiseFileModel> fileList) {
        this.fileList = fileList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPromiseId() {
        return promiseId;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

    public String getImplStatus() {
        return implStatus;
    }

    public void setImplStatus(String implStatus) {
        this.implStatus = implStatus;
    }

    public String getImplDate() {
        return implDate;
    }

    public void setImplDate(String implDate) {
        this.implDate = implDate;
    }

    public String getImplContent() {
        return implContent;
    }

    public void setImplContent(String implContent) {
        this.implContent = implContent;
    }

    public String getPromiseTitle() {
        return promiseTitle;
    }

    public void setPromiseTitle(String promiseTitle) {
        this.promiseTitle = promiseTitle;
    }

    public long getImplMemId() {
        return implMemId;
    }

    public void setImplMemId(long implMemId) {
        this.implMemId = implMemId;
    }

    public String getImplMemName() {
        return implMemName;
    }

    public void setImplMemName(String implMemName) {
        this.implMemName = implMemName;
    }

    public String getImplType() {
        return implType;
    }

    public void setImplType(String implType) {
        this.implType = implType;
    }
}
