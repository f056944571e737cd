// Stand-in for AMap (no map renderer, no location device, no AMap server). A marker held by an
// AMap; its info window is a real view shown inside the MapView.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object object;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    /** 从地图上移除 */
    public void remove() {
        map.removeMarker(this);
    }
}
