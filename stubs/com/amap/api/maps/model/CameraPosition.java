// Stand-in for AMap (no map renderer, no location device, no AMap server). Where the map looks:
// its centre and zoom level.
package com.amap.api.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
