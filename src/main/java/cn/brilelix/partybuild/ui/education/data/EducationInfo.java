/*
 * Carries one training record as plain fields with getters and setters; status is an int code
 * while the training type stays a string code.
 */
package cn.brilelix.partybuild.ui.education.data;

/**
 * 教育培训信息 (mobile/educationInfo/getPage 的一条)。
 * type 为培训类型编码: PXLX_JZPX 集中培训, PXLX_JZXX 集中学习, PXLX_LLXX 中心组理论学习。
 */
public class EducationInfo {

    private String title;//标题
    private int status;//1 已读(蓝色), 其余红色
    private String type;//培训类型编码
    private String address;//培训地点
    private String educationDate;//培训时间
    private String detailUrl;//详情页地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw code with no mapping to a colour and no range check; an unset value reads as
     * 0, which is not the read code 1.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the code string exactly as set, or null when unset.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEducationDate() {
        return educationDate;
    }

    public void setEducationDate(String educationDate) {
        this.educationDate = educationDate;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
