/*
 * Provides a base screen around an AMap map view that wires location, markers, info windows,
 * nearby POI search and bus and drive route search into overridable hooks. The map is set up after
 * views are bound, using the saved state captured in onCreate, and the lifecycle methods forward
 * to that same map view. Location, POI and route callbacks drop results once the screen is
 * finishing, report failures by toast, then pass results to the hooks. The last successful
 * location is shared state: it supplies the city for searches and decides whether marking
 * organisations moves the camera.
 */
package cn.brilelix.partybuild.ui.gaode.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.example.gaodemap.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 高德地图界面的基类: 地图(mapView)的生命周期, 定位, 标注和信息窗口, POI 周边搜索, 公交和驾车路线搜索.
 * 子类在 setView 之后调用 setMyLocationEnabled 开始定位, 通过重写 handleLocationListenerEvent,
 * handlePoiSearchedReseult, handleBusRouteSearchedResult, handleDriveRouteSearchedResult,
 * renderInfoWindow, onInfoWindowClick 取得结果.
 */
@EActivity
public abstract class MyAMMapActivity extends ToolBarBaseActivity implements AMapLocationListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {

    /** 定位和标注时的缩放级别 */
    protected static final float DEFAULT_ZOOM = 16f;
    /** POI 周边搜索的半径(米) */
    protected static final int POI_SEARCH_RADIUS = 1000;
    /** POI 搜索每页条数 */
    protected static final int POI_PAGE_SIZE = 10;

    /**
     * Optional in the layout; setView creates an undisplayed one when it is absent, so after
     * setView it is never null.
     */
    @ViewById
    protected MapView mapView;
    /**
     * Set in setView; the marker, info-window and drive-route methods use it without a null check,
     * so they need setView to have run first.
     */
    protected AMap aMap;

    /** onCreate 的状态, 在 setView 里交给 mapView */
    private Bundle mSavedInstanceState;
    /**
     * Created on the first enable and reused after that; onDestroy destroys it and resets it to
     * null.
     */
    private AMapLocationClient mLocationClient;
    /** 是否在地图上标出我的位置 */
    private boolean mShowLocationPoint;
    /**
     * At most one location marker exists; each new fix removes the old one before adding the next.
     */
    private Marker mLocationMarker;
    /** 最近一次定位成功的结果 */
    private AMapLocation mLastLocation;
    /** 标注图标, 0 为默认图标 */
    private int mMarkerResId;
    /** 最近一次 POI 查询, 之前查询的结果不再处理 */
    private PoiSearch.Query mPoiQuery;
    /**
     * Created lazily by setRouteSearch, which checkRoutePoints calls before each route query.
     */
    private RouteSearch mRouteSearch;
    /**
     * Both points start null, and route searches refuse to run, with a toast, until both are set.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /** 驾车路线的起点和终点标注 */
    private final List<Marker> mRouteMarkers = new ArrayList<>();
    /** 标出的党组织标注 */
    private final List<Marker> mOrganMarkers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept rather than used here because setView runs later, once views are bound, and hands
        // it to mapView.onCreate.
        mSavedInstanceState = savedInstanceState;
    }

    /**
     * 初始化地图; 布局里没有 mapView 时(只用定位的界面)用一个不显示的地图保存标注
     */
    @AfterViews
    protected void setView() {
        // Creating the fallback here means aMap can always be obtained, so the marker and camera
        // calls work on location-only screens too.
        if (mapView == null) {
            mapView = new MapView(this);
        }
        // Must run before getMap so the map view is initialised with any saved state.
        mapView.onCreate(mSavedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
    }

    // ---------------- 定位 ----------------

    /**
     * 开始或停止定位; 每次开始只定位一次
     *
     * @param enabled           true 开始定位, false 停止定位
     * @param showLocationPoint 是否在地图上标出我的位置
     */
    protected void setMyLocationEnabled(boolean enabled, boolean showLocationPoint) {
        // Stored even when stopping, so a later fix draws a marker only if the most recent call
        // asked for it.
        mShowLocationPoint = showLocationPoint;
        if (!enabled) {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
            // Stopping also removes the drawn location marker, while mLastLocation is kept for
            // city lookups.
            removeLocationPoint();
            return;
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Configured only when the client is first built, so later enables reuse the same
            // one-shot option.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A finishing screen ignores late fixes, so no marker or toast is added to a closing
        // activity.
        if (aMapLocation == null || isFinishing()) {
            return;
        }
        // On failure mLastLocation keeps its previous value and the hook is not called.
        if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            showToastInUI("定位失败：" + aMapLocation.getErrorInfo());
            return;
        }
        // Recorded before the marker and camera steps, so the hook and later searches see this
        // fix.
        mLastLocation = aMapLocation;
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (aMap != null) {
            if (mShowLocationPoint) {
                removeLocationPoint();
                mLocationMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                        .title("我的位置").snippet(aMapLocation.getAddress()));
            }
            // The camera moves even when no marker is drawn.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        }
        // The hook runs after the camera move, and still runs when aMap is null.
        handleLocationListenerEvent(aMapLocation);
    }

    /**
     * 定位成功后调用(主线程)
     */
    protected void handleLocationListenerEvent(AMapLocation aMapLocation) {
    }

    /**
     * Nulls the field after removal, so repeated calls do nothing.
     */
    private void removeLocationPoint() {
        if (mLocationMarker != null) {
            mLocationMarker.remove();
            mLocationMarker = null;
        }
    }

    // ---------------- 标注和信息窗口 ----------------

    /** 设置之后添加的标注的图标 */
    protected void setMarkerResId(int markerResId) {
        mMarkerResId = markerResId;
    }

    /**
     * Used only for organisation and single markers; route markers do not go through it and always
     * keep the default icon.
     */
    private MarkerOptions markerOptions(LatLng latLng) {
        MarkerOptions options = new MarkerOptions().position(latLng);
        if (mMarkerResId != 0) {
            options.icon(BitmapDescriptorFactory.fromResource(mMarkerResId));
        }
        return options;
    }

    /**
     * 在地图上标出党组织(标题为名称, 内容为地址), 替换之前标出的党组织; 没有坐标的不标.
     * 坐标: Y 纬度, X 经度. 还没定位时镜头移到第一个党组织.
     */
    protected void addMarkersToMap(List<MarkOrgan> markOrgans) {
        // Old organisation markers are removed first, so repeated calls replace rather than stack;
        // route and location markers are untouched.
        for (Marker marker : mOrganMarkers) {
            marker.remove();
        }
        mOrganMarkers.clear();
        LatLng first = null;
        for (MarkOrgan organ : markOrgans) {
            if (TextUtils.isEmpty(organ.getXPosition()) || TextUtils.isEmpty(organ.getYPosition())) {
                continue;
            }
            LatLng latLng;
            try {
                // For example Y "30.5" and X "114.3" give LatLng(30.5, 114.3); a value that fails
                // to parse skips only that organisation instead of aborting the loop.
                latLng = new LatLng(Double.parseDouble(organ.getYPosition()), Double.parseDouble(organ.getXPosition()));
            } catch (NumberFormatException e) {
                continue;
            }
            Marker marker = aMap.addMarker(markerOptions(latLng).title(organ.getName()).snippet(organ.getAddress()));
            // The organisation is attached to the marker, so click and info-window handlers can
            // read it back with getObject.
            marker.setObject(organ);
            mOrganMarkers.add(marker);
            if (first == null) {
                first = latLng;
            }
        }
        // With no valid organisation first stays null and the camera does not move.
        if (first != null && mLastLocation == null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, DEFAULT_ZOOM));
        }
    }

    /**
     * 在 latLng 添加一个标注, 镜头移过去并打开它的信息窗口
     */
    protected Marker addMarkerToMap(LatLng latLng) {
        // The marker is not tracked in any list, so it stays on the map until the caller removes
        // the returned marker.
        Marker marker = aMap.addMarker(markerOptions(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        marker.showInfoWindow();
        return marker;
    }

    /** 信息窗口改用 renderInfoWindow 生成的界面 */
    protected void setDefineInfoWindow() {
        // Until this is called the map's own info window is used and renderInfoWindow is never
        // consulted.
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 自定义信息窗口; 返回 null 时用默认窗口(标题和内容)
     */
    protected View renderInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return renderInfoWindow(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves contents to the default whenever getInfoWindow also returns
        // null.
        return null;
    }

    /** 点击标注打开它的信息窗口 */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled, so the map's own click behaviour does not
        // also run.
        marker.showInfoWindow();
        return true;
    }

    /** 点击信息窗口 */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    // ---------------- POI 搜索 ----------------

    /**
     * 以 centerPoint 为中心在 POI_SEARCH_RADIUS 米内搜索 keyword(空则搜索附近), 结果在
     * handlePoiSearchedReseult 返回
     *
     * @param page 页码, 从 1 开始
     */
    protected void doSearchQuery(String keyword, LatLonPoint centerPoint, int page) {
        // The city comes from the last fix; before any fix an empty string is passed instead.
        String city = mLastLocation == null ? "" : mLastLocation.getCity();
        // A null keyword becomes an empty one, and the query object is kept in mPoiQuery so
        // onPoiSearched can recognise its own result.
        mPoiQuery = new PoiSearch.Query(keyword == null ? "" : keyword, "", city);
        mPoiQuery.setPageSize(POI_PAGE_SIZE);
        mPoiQuery.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this, mPoiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // With a null center the search gets no bound around any point.
        if (centerPoint != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, POI_SEARCH_RADIUS));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (isFinishing()) {
            return;
        }
        // The result-code check comes before the stale-query check, so even an outdated failed
        // search shows a toast.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            showToastInUI("搜索失败，错误码：" + rCode);
            return;
        }
        // 只处理最近一次查询的结果
        if (result == null || result.getQuery() != mPoiQuery) {
            return;
        }
        // Only the current page's items and the total page count reach the hook; further pages
        // mean calling doSearchQuery again, e.g. page 2 when pageCount is 3.
        handlePoiSearchedReseult(result.getPois(), result.getPageCount());
    }

    /**
     * 一页 POI 搜索结果(主线程)
     *
     * @param pageCount 总页数
     */
    protected void handlePoiSearchedReseult(ArrayList<PoiItem> poiItems, int pageCount) {
    }

    // ---------------- 路线搜索 ----------------

    protected void setStartPoint(LatLng latLng) {
        mStartPoint = AMapUtil.convertToLatLonPoint(latLng);
    }

    protected void setEndPoint(LatLng latLng) {
        mEndPoint = AMapUtil.convertToLatLonPoint(latLng);
    }

    /** 准备路线搜索 */
    protected void setRouteSearch() {
        // Creating the search object once keeps a single listener registration for all route
        // queries.
        if (mRouteSearch == null) {
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        }
    }

    /** 公交路线搜索(定位城市), 结果在 handleBusRouteSearchedResult 返回 */
    protected void onBusSearch() {
        if (!checkRoutePoints()) {
            return;
        }
        String city = mLastLocation == null ? "" : mLastLocation.getCity();
        // The city comes from the last fix; before any fix an empty string is passed.
        mRouteSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(
                new RouteSearch.FromAndTo(mStartPoint, mEndPoint), RouteSearch.BusDefault, city, 0));
    }

    /** 驾车路线搜索, 结果在 handleDriveRouteSearchedResult 返回 */
    protected void onDriveSearch() {
        if (!checkRoutePoints()) {
            return;
        }
        // Drive queries pass no waypoints and no avoid areas (both null) and an empty avoid-road
        // string.
        mRouteSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(mStartPoint, mEndPoint), RouteSearch.DrivingDefault, null, null, ""));
    }

    /**
     * The start is checked first, so with neither point set only the start toast appears; success
     * also prepares mRouteSearch.
     */
    private boolean checkRoutePoints() {
        if (mStartPoint == null) {
            showToastInUI("起点未设置");
            return false;
        }
        if (mEndPoint == null) {
            showToastInUI("终点未设置");
            return false;
        }
        setRouteSearch();
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        if (isFinishing()) {
            return;
        }
        // Failures return before clearing, so markers from an earlier drive route stay on the map.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            showToastInUI("公交路线搜索失败，错误码：" + rCode);
            return;
        }
        // Old drive markers are cleared even for bus results; unlike the drive path, an empty bus
        // result still reaches the hook after its toast.
        clearRouteMarkers();
        if (result.getPaths() == null || result.getPaths().isEmpty()) {
            showToastInUI("没有搜索到公交路线");
        }
        handleBusRouteSearchedResult(result);
    }

    /**
     * 公交路线搜索结果(主线程); 没有路线时 getPaths 为空
     */
    protected void handleBusRouteSearchedResult(BusRouteResult busRouteResult) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (isFinishing()) {
            return;
        }
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
            showToastInUI("驾车路线搜索失败，错误码：" + rCode);
            return;
        }
        // An empty drive result clears old markers and stops here, so this callback passes the
        // hook only results with at least one path.
        if (result.getPaths() == null || result.getPaths().isEmpty()) {
            clearRouteMarkers();
            showToastInUI("没有搜索到驾车路线");
            return;
        }
        handleDriveRouteSearchedResult(result);
    }

    /**
     * 驾车路线搜索结果(主线程): 标出起点和终点, 终点的信息窗口显示距离和时间
     */
    protected void handleDriveRouteSearchedResult(DriveRouteResult driveRouteResult) {
        clearRouteMarkers();
        // Only the first path is shown; any other alternatives in the result are ignored.
        DrivePath path = driveRouteResult.getPaths().get(0);
        LatLng start = AMapUtil.convertToLatLng(driveRouteResult.getStartPos());
        Marker startMarker = aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        // Distance and duration are cast to int before formatting, dropping any fraction.
        Marker endMarker = aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(driveRouteResult.getTargetPos()))
                .title("终点")
                .snippet("驾车" + AMapUtil.getFriendlyLength((int) path.getDistance())
                        + "，约" + AMapUtil.getFriendlyTime((int) path.getDuration())));
        // Both markers are tracked, so the next route result or an empty one removes them.
        mRouteMarkers.add(startMarker);
        mRouteMarkers.add(endMarker);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, DEFAULT_ZOOM));
        // The end marker's window is opened while the camera is centred on the start point.
        endMarker.showInfoWindow();
    }

    private void clearRouteMarkers() {
        for (Marker marker : mRouteMarkers) {
            marker.remove();
        }
        mRouteMarkers.clear();
    }

    // ---------------- 生命周期 ----------------

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is non-null only after setView, so these lifecycle calls are skipped if they run
        // earlier.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // Saves the map's state into the same bundle that onCreate later hands to setView.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is destroyed before the map and before super.onDestroy, and nulled
        // so a later enable would build a fresh client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
