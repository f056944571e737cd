/*
 * Describes a single promise item as plain getters and setters with no validation. It holds
 * creation and update fields (creator, creating organisation, update user, dates, record status)
 * alongside the item's own fields. Long ids default to 0 and strings to null, so an unset id
 * cannot be told apart from an id of 0.
 */
package cn.brilelix.partybuild.ui.promise.data;

public class PromiseItemModel {

    /**
     * The creation and update fields are stored exactly as given; no setter fills dates or user
     * ids automatically. createDate and updateDate are plain strings with no enforced format.
     */
    private long createUserId;
    private long createOrganId;
    private String createDate;
    private long updateUserId;
    private String updateDate;
    private String recordStatus;
    private long id;
    /**
     * Kept separately from id; nothing in this class checks that it matches the id of any other
     * model.
     */
    private long promiseId;
    private String promiseItem;
    /**
     * Category and classify each come as a pair: a raw value and a ...Str companion. The two are
     * set independently, so changing promiseCategory leaves promiseCategoryStr as it was.
     */
    private String promiseCategory;
    private String promiseCategoryStr;
    private String promiseClassify;
    private String promiseClassifyStr;
    /**
     * Both dates are strings, so no ordering between promiseDate and finishDate is checked; a
     * finishDate earlier than promiseDate is stored as is.
     */
    private String promiseDate;
    private String finishDate;
    /**
     * performWay and promiseType are free-form strings with no fixed set of values here.
     */
    private String performWay;
    private String promiseType;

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

    public String getPromiseItem() {
        return promiseItem;
    }

    public void setPromiseItem(String promiseItem) {
        this.promiseItem = promiseItem;
    }

    public String getPromiseCategory() {
        return promiseCategory;
    }

    public void setPromiseCategory(String promiseCategory) {
        this.promiseCategory = promiseCategory;
    }

    public String getPromiseCategoryStr() {
        return promiseCategoryStr;
    }

    public void setPromiseCategoryStr(String promiseCategoryStr) {
        this.promiseCategoryStr = promiseCategoryStr;
    }

    public String getPromiseClassify() {
        return promiseClassify;
    }

    public void setPromiseClassify(String promiseClassify) {
        this.promiseClassify = promiseClassify;
    }

    public String getPromiseClassifyStr() {
        return promiseClassifyStr;
    }

    public void setPromiseClassifyStr(String promiseClassifyStr) {
        this.promiseClassifyStr = promiseClassifyStr;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getPerformWay() {
        return performWay;
    }

    public void setPerformWay(String performWay) {
        this.performWay = performWay;
    }

    public String getPromiseType() {
        return promiseType;
    }

    public void setPromiseType(String promiseType) {
        this.promiseType = promiseType;
    }
}
