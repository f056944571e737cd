// Stand-in for AMap (no map renderer, no location device, no AMap server). The map controller of a
// MapView: keeps its markers, camera and listeners in memory. Nothing is drawn except a marker's
// info window, which is a real view placed inside the MapView (so it can be seen and clicked).
package com.amap.api.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** 自定义信息窗口; 两个方法都返回 null 时用默认窗口(标题和内容) */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908692, 116.397477), 10f);
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "Marker" + (++nextMarkerId), options);
        markers.add(marker);
        return marker;
    }

    /** 当前地图上的全部标注 */
    public List<Marker> getMapScreenMarkers() {
        // Every marker added and not removed is returned, wherever the camera points, while the
        // AMap SDK returns only the markers inside the visible screen area.
        return new ArrayList<>(markers);
    }

    /** 清除全部标注 */
    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * A tap on a marker (what a finger on the rendered map would do): the click listener decides;
     * when it does not consume the tap, the marker's info window opens.
     */
    public void performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    // ---- called by Marker ----

    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    public void showInfoWindow(final Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        hideInfoWindow(infoWindowMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            // 默认窗口: 无标题时不显示
            if (marker.getTitle() == null) {
                return;
            }
            TextView text = new TextView(mapView.getContext());
            text.setPadding(16, 12, 16, 12);
            text.setBackgroundColor(0xFFFFFFFF);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        // The window is centred in the MapView whatever the marker's position, while the AMap SDK
        // draws an info window above its marker.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mapView.addView(window, params);
        infoWindowMarker = marker;
        infoWindowView = window;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        mapView.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }
}
