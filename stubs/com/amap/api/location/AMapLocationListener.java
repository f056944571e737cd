// Stand-in for AMap (no map renderer, no location device, no AMap server). Receives the fixes of an
// AMapLocationClient, on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
