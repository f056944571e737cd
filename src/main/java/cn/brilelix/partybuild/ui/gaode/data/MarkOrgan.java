/*
 * Plain serializable holder for one party organization shown on the map. Every field is a String
 * that is set and read through its own accessor, with no checks, defaults or conversion.
 */
package cn.brilelix.partybuild.ui.gaode.data;

import java.io.Serializable;

/**
 * 党建地图上的党组织: 名称, 电话, 地址, 简介, 图片, 坐标(X 经度, Y 纬度; 服务器给百度坐标).
 * 以 Serializable 放入 Intent ("markOrgan").
 */
public class MarkOrgan implements Serializable {

    /**
     * Fixed serial version, so an instance written into an Intent reads back as this class. All
     * fields are Strings, which are themselves serializable.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String address;
    private String summary;
    private String imgUrl;
    /** 经度 */
    private String xPosition;
    /** 纬度 */
    private String yPosition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Coordinates come back exactly as stored, as text. Callers parse them to numbers and handle
     * null or non-numeric values themselves.
     */
    public String getXPosition() {
        return xPosition;
    }

    public void setXPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getYPosition() {
        return yPosition;
    }

    public void setYPosition(String yPosition) {
        this.yPosition = yPosition;
    }
}
