/*
 * Plain holder for one visit record: an id plus three strings for problem type name, visit date
 * and visit address, each read and written only through its getter and setter, with no checks or
 * conversion.
 */
package cn.brilelix.partybuild.ui.visitcontact.data;

/**
 * 走访记录: 问题类型名称, 走访日期, 走访地点
 */
public class VisitRecord {

    private long id;
    private String problemTypeName;
    /**
     * Kept as a plain string; the class does no date parsing or formatting.
     */
    private String visitDate;
    private String visitAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProblemTypeName() {
        return problemTypeName;
    }

    public void setProblemTypeName(String problemTypeName) {
        this.problemTypeName = problemTypeName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }
}
