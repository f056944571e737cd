/*
 * Plain mutable record of one activity, with a getter and setter for every field and no checks on
 * any value. It holds an id, a title, several status and type strings, start and end dates as
 * strings, int counters, a photo address and a url.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

public class MicroAction {
    private long id;
    private String actiTitle;
    private String actiStatus;
    private String organizeType;
    private String serviceType1;
    /**
     * Kept as an int rather than a boolean. Nothing here limits it to 0 or 1.
     */
    private int isRecruit;
    /**
     * Dates are stored as raw strings. Nothing here parses them or checks that the start comes
     * before the end.
     */
    private String actiStartDate;
    private String actiEndDate;
    /**
     * The int fields read as 0 until their setters are called.
     */
    private int recNums;
    private int reportNums;
    private String recStatus;
    private String serviceAddress;
    private int actiNums;
    private String actiPhotoUri;
    /**
     * Reference fields such as this one stay null until set, since the class has only the implicit
     * no-argument constructor.
     */
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public String getActiStatus() {
        return actiStatus;
    }

    public void setActiStatus(String actiStatus) {
        this.actiStatus = actiStatus;
    }

    public String getOrganizeType() {
        return organizeType;
    }

    public void setOrganizeType(String organizeType) {
        this.organizeType = organizeType;
    }

    public String getServiceType1() {
        return serviceType1;
    }

    public void setServiceType1(String serviceType1) {
        this.serviceType1 = serviceType1;
    }

    public int getIsRecruit() {
        return isRecruit;
    }

    public void setIsRecruit(int isRecruit) {
        this.isRecruit = isRecruit;
    }

    public String getActiStartDate() {
        return actiStartDate;
    }

    public void setActiStartDate(String actiStartDate) {
        this.actiStartDate = actiStartDate;
    }

    public String getActiEndDate() {
        return actiEndDate;
    }

    public void setActiEndDate(String actiEndDate) {
        this.actiEndDate = actiEndDate;
    }

    public int getRecNums() {
        return recNums;
    }

    public void setRecNums(int recNums) {
        this.recNums = recNums;
    }

    public int getReportNums() {
        return reportNums;
    }

    public void setReportNums(int reportNums) {
        this.reportNums = reportNums;
    }

    public String getRecStatus() {
        return recStatus;
    }

    public void setRecStatus(String recStatus) {
        this.recStatus = recStatus;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public int getActiNums() {
        return actiNums;
    }

    public void setActiNums(int actiNums) {
        this.actiNums = actiNums;
    }

    public String getActiPhotoUri() {
        return actiPhotoUri;
    }

    public void setActiPhotoUri(String actiPhotoUri) {
        this.actiPhotoUri = actiPhotoUri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only the title, so logged instances cannot be told apart by id or status.
     */
    @Override
    public String toString() {
        return "MicroAction{" +
                "actiTitle='" + actiTitle + '\'' +
                '}';
    }
}
