/*
 * Holds one verification entry as plain getters and setters with no checks. It has the same
 * creation and update fields as PromiseItemModel, plus the verification status, date, content,
 * verifier id, name and type. Ids read 0 and strings read null until they are set.
 */
package cn.brilelix.partybuild.ui.promise.data;

public class PromiseVerModel {

    /**
     * These creation and update fields are plain values the caller supplies; no setter stamps
     * dates or user ids, and the date strings follow no enforced format.
     */
    private long createUserId;
    private long createOrganId;
    private String createDate;
    private long updateUserId;
    private String updateDate;
    private String recordStatus;
    private long id;
    /**
     * Stored separately from id; nothing here ties it to a PromiseDetailModel, even when the entry
     * sits in that model's verModelList.
     */
    private long promiseId;
    /**
     * Status and type are free-form strings; no allowed set of values is checked here.
     */
    private String vefStatus;
    private String vefDate;
    private String vefContent;
    /**
     * vefMemId and vefMemName are set independently, so the name is neither looked up from nor
     * checked against the id.
     */
    private long vefMemId;
    private String vefMemName;
    private String vefType;

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateOrganId() {
        return createOrganId;
    }

    public void setCreateOrganId(long createOrganId) {
        this.createOrganId = createOrganId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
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

    public String getVefStatus() {
        return vefStatus;
    }

    public void setVefStatus(String vefStatus) {
        this.vefStatus = vefStatus;
    }

    public String getVefDate() {
        return vefDate;
    }

    public void setVefDate(String vefDate) {
        this.vefDate = vefDate;
    }

    public String getVefContent() {
        return vefContent;
    }

    public void setVefContent(String vefContent) {
        this.vefContent = vefContent;
    }

    public long getVefMemId() {
        return vefMemId;
    }

    public void setVefMemId(long vefMemId) {
        this.vefMemId = vefMemId;
    }

    public String getVefMemName() {
        return vefMemName;
    }

    public void setVefMemName(String vefMemName) {
        this.vefMemName = vefMemName;
    }

    public String getVefType() {
        return vefType;
    }

    public void setVefType(String vefType) {
        this.vefType = vefType;
    }
}
