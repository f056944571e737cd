/*
 * Flattens a whole promise into one mutable record. It holds member and organisation details,
 * promise fields, and implementation, verification and evaluation fields, plus several list-like
 * fields kept as single strings. Every accessor is a plain get or set of one field with no
 * validation or conversion, so callers must fill and read the strings in whatever form they agree
 * on. Long fields read 0 and strings read null until they are set.
 */
package cn.brilelix.partybuild.ui.promise.data;

public class PromiseModel {

    private long id;

    /**
     * A long here, while dutyMemId below is a String, so the two ids cannot be compared directly
     * without a conversion.
     */
    private  long memId;

    private String memName;

    private String dutyMem;

    /**
     * Stored as text rather than a number; nothing here parses or checks it.
     */
    private String dutyMemId;

    private String memDuty;

    /**
     * A String in this class, whereas PromiseDetailModel keeps memSex as an int, so moving a value
     * between the two needs a conversion.
     */
    private String memSex;

    private String joinPartyDate;

    /**
     * orgId and orgName are set independently; nothing keeps the name in step with the id.
     */
    private long orgId;

    private String orgName;

    private String promiseRole;

    private String performWay;

    private String promiseCategory;

    private String promiseClassify;

    private String promiseTitle;

    private String promiseDate;

    /**
     * implStatus, verifyStatus and evaStatus are independent strings with no fixed set of values
     * and no rule here tying one to another.
     */
    private String implStatus;

    private String finishDate;

    private String verifyStatus;

    private String evaStatus;

    /**
     * Free text stored as given, including null or empty.
     */
    private String verifyRemark;

    private String implContent;

    private String implDate;

    /**
     * A separate counter with no link to implList; setting one does not change the other.
     */
    private long implCount;

    /**
     * evaList, vefList, itemList, implList, files and promiseItemsList each hold a whole
     * collection as a single string, unlike the typed lists in PromiseDetailModel; this class does
     * no parsing or joining of them.
     */
    private String evaList;

    private String vefList;

    private String itemList;

    private String implList;

    private String files;

    /**
     * Stored as a plain string, with no parsing and no check that it forms a valid URI.
     */
    private String uri;

    /**
     * Kept apart from itemList; the two are set and read independently, so one may be filled while
     * the other stays null.
     */
    private String promiseItemsList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public String getMemDuty() {
        return memDuty;
    }

    public void setMemDuty(String memDuty) {
        this.memDuty = memDuty;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public String getDutyMem() {
        return dutyMem;
    }

    public void setDutyMem(String dutyMem) {
        this.dutyMem = dutyMem;
    }

    public String getDutyMemId() {
        return dutyMemId;
    }

    public void setDutyMemId(String dutyMemId) {
        this.dutyMemId = dutyMemId;
    }

    public String getMemSex() {
        return memSex;
    }

    public void setMemSex(String memSex) {
        this.memSex = memSex;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        this.joinPartyDate = joinPartyDate;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPromiseRole() {
        return promiseRole;
    }

    public void setPromiseRole(String promiseRole) {
        this.promiseRole = promiseRole;
    }

    public String getPerformWay() {
        return performWay;
    }

    public void setPerformWay(String performWay) {
        this.performWay = performWay;
    }

    public String getPromiseCategory() {
        return promiseCategory;
    }

    public void setPromiseCategory(String promiseCategory) {
        this.promiseCategory = promiseCategory;
    }

    public String getPromiseClassify() {
        return promiseClassify;
    }

    public void setPromiseClassify(String promiseClassify) {
        this.promiseClassify = promiseClassify;
    }

    public String getPromiseTitle() {
        return promiseTitle;
    }

    public void setPromiseTitle(String promiseTitle) {
        this.promiseTitle = promiseTitle;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public String getImplStatus() {
        return implStatus;
    }

    public void setImplStatus(String implStatus) {
        this.implStatus = implStatus;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getEvaStatus() {
        return evaStatus;
    }

    public void setEvaStatus(String evaStatus) {
        this.evaStatus = evaStatus;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public String getImplContent() {
        return implContent;
    }

    public void setImplContent(String implContent) {
        this.implContent = implContent;
    }

    public String getImplDate() {
        return implDate;
    }

    public void setImplDate(String implDate) {
        this.implDate = implDate;
    }

    public long getImplCount() {
        return implCount;
    }

    public void setImplCount(long implCount) {
        this.implCount = implCount;
    }

    public String getEvaList() {
        return evaList;
    }

    public void setEvaList(String evaList) {
        this.evaList = evaList;
    }

    public String getVefList() {
        return vefList;
    }

    public void setVefList(String vefList) {
        this.vefList = vefList;
    }

    public String getItemList() {
        return itemList;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }

    public String getImplList() {
        return implList;
    }

    public void setImplList(String implList) {
        this.implList = implList;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getPromiseItemsList() {
        return promiseItemsList;
    }

    public void setPromiseItemsList(String promiseItemsList) {
        this.promiseItemsList = promiseItemsList;
    }
}
