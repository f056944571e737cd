// Stand-in for AMap (no map renderer, no location device, no AMap server). A POI search answered
// from its input alone, with no place data: around the centre of the search bound it lays one place
// every 50 m of radius (1000 m gives 20), each 50 m further out than the one before and turned by
// the golden angle, named after the keyword ("附近地点" when it is empty) and numbered, with the city
// and the direction and distance from the centre as address. Pages are 1-based. A search without a
// bound has no centre and finds nothing. The result is posted to the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    /** 相邻两个结果的间距(米) */
    private static final int SPACING = 50;
    private static final double EARTH_RADIUS = 6371000;
    private static final double GOLDEN_ANGLE = 137.508;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
    }

    /** 查询条件: 关键字, 类型, 城市, 分页 */
    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** The category narrows nothing here: the stand-in has no place types. */
        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    /** 周边范围: 中心点和半径(米) */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(query, bound);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    static PoiResult search(Query query, SearchBound bound) {
        ArrayList<PoiItem> page = new ArrayList<>();
        if (bound == null || bound.getCenter() == null || query == null) {
            return new PoiResult(query, page, 0);
        }
        int total = Math.max(0, bound.getRange() / SPACING);
        int pageSize = Math.max(1, query.getPageSize());
        int pageCount = (total + pageSize - 1) / pageSize;
        String name = TextUtils.isEmpty(query.getQueryString()) ? "附近地点" : query.getQueryString().trim();
        String city = query.getCity() == null ? "" : query.getCity();
        LatLonPoint center = bound.getCenter();
        int from = (Math.max(1, query.getPageNum()) - 1) * pageSize;
        for (int i = from; i < total && i < from + pageSize; i++) {
            int distance = SPACING * (i + 1);
            double bearing = (GOLDEN_ANGLE * i) % 360;
            LatLonPoint point = offset(center, distance, bearing);
            String direction = DIRECTIONS[(int) Math.round(bearing / 45) % 8];
            String id = "P" + Integer.toHexString((name + "@" + center).hashCode()) + "-" + (i + 1);
            page.add(new PoiItem(id, point, name + (i + 1), city + "中心点" + direction + "方向" + distance + "米"));
        }
        return new PoiResult(query, page, pageCount);
    }

    /** 从 start 沿方位角 bearing(度, 正北为 0) 走 distance 米后的点 */
    private static LatLonPoint offset(LatLonPoint start, double distance, double bearing) {
        double d = distance / EARTH_RADIUS;
        double b = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.getLatitude());
        double lng1 = Math.toRadians(start.getLongitude());
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
        double lng2 = lng1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLonPoint(round6(Math.toDegrees(lat2)), round6(Math.toDegrees(lng2)));
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
