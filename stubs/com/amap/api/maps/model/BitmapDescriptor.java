// Stand-in for AMap (no map renderer, no location device, no AMap server). A marker icon, kept as
// the drawable resource it was made from.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
