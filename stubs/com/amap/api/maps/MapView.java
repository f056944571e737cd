// Stand-in for AMap (no map renderer, no location device, no AMap server). The map view: a plain
// FrameLayout whose AMap keeps markers, camera and listeners in memory and shows info windows as
// child views. The camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (camera != null && camera.length == 3) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
    }

    /** Nothing is rendered, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is rendered, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    public void onDestroy() {
        map.clear();
        removeAllViews();
    }
}
