/*
 * Plain mutable holder for one help record: its own id, a partyHelpId link, a date and an address
 * kept as unparsed strings, a finished flag held as an int, a step text and a record status. Every
 * field is private and read or written only through its matching getter and setter, with no checks
 * or conversions between them.
 */
package cn.brilelix.partybuild.ui.help.data;

public class HelpRecord {

    private long id;
    private long partyHelpId;
    private String helpDate;
    private String helpAddress;
    /**
     * Held as an int rather than a boolean; nothing here gives its values a meaning or checks
     * their range.
     */
    private int isFinished;
    private String helpStep;
    private String    recordStatus ;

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

    public long getPartyHelpId() {
        return partyHelpId;
    }

    public void setPartyHelpId(long partyHelpId) {
        this.partyHelpId = partyHelpId;
    }

    public String getHelpDate() {
        return helpDate;
    }

    public void setHelpDate(String helpDate) {
        this.helpDate = helpDate;
    }

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getHelpStep() {
        return helpStep;
    }

    public void setHelpStep(String helpStep) {
        this.helpStep = helpStep;
    }
}
