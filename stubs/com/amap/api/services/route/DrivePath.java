// Stand-in for AMap (no map renderer, no location device, no AMap server). One way by car: metres
// and seconds.
package com.amap.api.services.route;

public class DrivePath {

    private final float distance;
    private final long duration;

    DrivePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** 距离(米) */
    public float getDistance() {
        return distance;
    }

    /** 时间(秒) */
    public long getDuration() {
        return duration;
    }
}
