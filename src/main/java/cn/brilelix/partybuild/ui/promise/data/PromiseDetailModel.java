/*
 * Holds one promise's details as mutable fields, plus one list of PromiseItemModel entries and one
 * of PromiseVerModel entries. Every getter returns the field as stored and every setter overwrites
 * it, with no validation, copying or cross-field checks. Values are whatever the caller put in.
 * Numeric fields read 0 and text fields read null until they are set.
 */
package cn.brilelix.partybuild.ui.promise.data;

import java.util.ArrayList;
import java.util.List;

public class PromiseDetailModel {

    private long id;
    private String promiseTitle;
    private String memName;
    /**
     * Stored as an int, but getMemSex widens it to long while setMemSex takes an int, so a value
     * set as 1 reads back as 1L.
     */
    private int memSex;
    private long memId;
    private String dutyMem;
    private String promiseDate;
    private String joinPartyDate;
    private String memDuty;
    private String orgName;
    /**
     * A plain counter with no link to the list sizes below; setting it to 3 neither adds nor
     * checks any entries.
     */
    private long implCount;
    private String verifyStatus;
    private String implStatus;

    /**
     * Both lists start empty rather than null, so a caller can iterate over them or add to them
     * before any setter runs.
     */
    private List<PromiseItemModel> promiseItemList = new ArrayList<>();
    private List<PromiseVerModel> verModelList = new ArrayList<>();

    public String getDutyMem() {
        return dutyMem;
    }

    public void setDutyMem(String dutyMem) {
        this.dutyMem = dutyMem;
    }

    public long getMemId() {
        return memId;
    }

    public void setMemId(long memId) {
        this.memId = memId;
    }

    public long getImplCount() {
        return implCount;
    }

    public void setImplCount(long implCount) {
        this.implCount = implCount;
    }

    /**
     * Returns the live list, not a copy, so adding to the returned list changes this model.
     */
    public List<PromiseItemModel> getPromiseItemList() {
        return promiseItemList;
    }

    /**
     * Swaps in the caller's list by reference; passing null makes later reads return null instead
     * of the initial empty list.
     */
    public void setPromiseItemList(List<PromiseItemModel> promiseItemList) {
        this.promiseItemList = promiseItemList;
    }

    public List<PromiseVerModel> getVerModelList() {
        return verModelList;
    }

    public void setVerModelList(List<PromiseVerModel> verModelList) {
        this.verModelList = verModelList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromiseTitle() {
        return promiseTitle;
    }

    public void setPromiseTitle(String promiseTitle) {
        this.promiseTitle = promiseTitle;
    }

    public String getMemName() {
        return memName;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public long getMemSex() {
        return memSex;
    }

    public void setMemSex(int memSex) {
        this.memSex = memSex;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        this.joinPartyDate = joinPartyDate;
    }

    public String getMemDuty() {
        return memDuty;
    }

    public void setMemDuty(String memDuty) {
        this.memDuty = memDuty;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getImplStatus() {
        return implStatus;
    }

    public void setImplStatus(String implStatus) {
        this.implStatus = implStatus;
    }
}
