// Stand-in for AMap (no map renderer, no location device, no AMap server). Options of an
// AMapLocationClient: one fix or repeated fixes every interval, and the declared purpose.
package com.amap.api.location;

public class AMapLocationClientOption {

    /** 定位场景 */
    public enum AMapLocationPurpose {
        SignIn, Transport, Sport
    }

    private boolean onceLocation;
    private long interval = 2000;
    private AMapLocationPurpose locationPurpose;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return interval;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.locationPurpose = purpose;
    }

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }
}
