/*
 * Holds a short summary of one promise (an id, a title, a date and two status strings) through
 * plain getters and setters with no checks. It carries none of the member, item or verification
 * data that PromiseDetailModel holds.
 */
package cn.brilelix.partybuild.ui.promise.data;

public class PromiseListModel {

    /**
     * Defaults to 0 until setId is called.
     */
    private long id;
    private String promiseTitle;
    private String promiseDate;
    private String implStatus;
    private String verifyStatus;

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

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
