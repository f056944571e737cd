// Stand-in for AMap (no map renderer, no location device, no AMap server). One location fix: the
// coordinates (from android.location.Location), the address and city, and an error code (0 = fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 定位成功 */
    public static final int LOCATION_SUCCESS = 0;
    /** 参数错误: the configured position could not be read */
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private String address = "";
    private String city = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "AMapLocation[" + getLatitude() + "," + getLongitude() + " address=" + address
                + " city=" + city + " errorCode=" + errorCode + "]";
    }
}
