// Stand-in for AMap (no map renderer, no location device, no AMap server). Route search answered
// from the two end points alone, with no road or bus data. Bus: one path with one step, a walk from
// the start to a stop on the straight line towards the end (a quarter of the way, at most 300 m,
// at 1.2 m/s), then a direct bus from that stop to the end (20 km/h plus 30 s per stop, a stop
// every 800 m, fare 2 元 for the first 10 km and 1 元 for each further 5 km begun). Drive: one path
// along the straight line at 30 km/h. Start and end closer than 1 m give no path. Results are
// posted to the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** 公交: 最快捷模式 */
    public static final int BusDefault = 0;
    /** 驾车: 速度优先 */
    public static final int DrivingDefault = 0;

    private static final double EARTH_RADIUS = 6371000;
    private static final double MAX_WALK = 300;
    private static final double WALK_SPEED = 1.2;
    private static final double BUS_SPEED = 20 / 3.6;
    private static final double CAR_SPEED = 30 / 3.6;
    private static final double STOP_SPACING = 800;
    private static final int STOP_SECONDS = 30;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);
    }

    /** 起点和终点 */
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;

        /** Mode, city and night buses change nothing here: there is one direct bus. */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /** Mode, passing points, avoided areas and roads change nothing here: there are no roads. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = busRoute(query.getFromAndTo());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = driveRoute(query.getFromAndTo());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    static BusRouteResult busRoute(FromAndTo fromAndTo) {
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        double distance = distance(from, to);
        if (distance < 1) {
            return new BusRouteResult(from, to, Collections.<BusPath>emptyList());
        }
        double walk = Math.min(MAX_WALK, distance / 4);
        double ride = distance - walk;
        LatLonPoint stop = between(from, to, walk / distance);
        long walkSeconds = Math.round(walk / WALK_SPEED);
        int legs = Math.max(1, (int) Math.round(ride / STOP_SPACING));
        long rideSeconds = Math.round(ride / BUS_SPEED) + (long) STOP_SECONDS * legs;

        BusStationItem departure = new BusStationItem("起点附近站", stop);
        BusStationItem arrival = new BusStationItem("终点站", to);
        RouteBusWalkItem walkItem = new RouteBusWalkItem(from, stop, (float) walk, walkSeconds);
        RouteBusLineItem line = new RouteBusLineItem("直达公交(起点附近站--终点站)", departure, arrival,
                legs - 1, (float) ride, rideSeconds);
        List<RouteBusLineItem> lines = new ArrayList<>();
        lines.add(line);
        List<BusStep> steps = new ArrayList<>();
        steps.add(new BusStep(walkItem, lines));

        float fare = 2 + (float) Math.ceil(Math.max(0, ride - 10000) / 5000);
        List<BusPath> paths = new ArrayList<>();
        paths.add(new BusPath(fare, (float) distance, walkSeconds + rideSeconds, (float) walk, (float) ride, steps));
        return new BusRouteResult(from, to, paths);
    }

    static DriveRouteResult driveRoute(FromAndTo fromAndTo) {
        LatLonPoint from = fromAndTo.getFrom();
        LatLonPoint to = fromAndTo.getTo();
        double distance = distance(from, to);
        List<DrivePath> paths = new ArrayList<>();
        if (distance >= 1) {
            paths.add(new DrivePath((float) distance, Math.round(distance / CAR_SPEED)));
        }
        return new DriveRouteResult(from, to, paths);
    }

    /** 两点间的球面距离(米) */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** a 到 b 连线上比例为 f 的点 */
    private static LatLonPoint between(LatLonPoint a, LatLonPoint b, double f) {
        double lat = a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f;
        double lng = a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f;
        return new LatLonPoint(Math.round(lat * 1e6) / 1e6, Math.round(lng * 1e6) / 1e6);
    }
}
