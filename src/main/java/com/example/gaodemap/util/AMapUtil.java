/*
 * Static helpers convert between the map's LatLng and the search API's LatLonPoint, format seconds
 * and metres as Chinese display text, and build a bus route's title and summary. getBusPathTitle
 * trims each line name through getSimpleBusLineName, and getBusPathDes reuses the time and length
 * formatters.
 */
package com.example.gaodemap.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.text.DecimalFormat;

/**
 * 高德地图工具: 坐标类型互转, 时间和距离的友好显示, 公交路线的标题和描述
 */
public final class AMapUtil {

    private AMapUtil() {
    }

    /** 地图坐标转搜索坐标; null 得 null */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return latLng == null ? null : new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /** 搜索坐标转地图坐标; null 得 null */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 秒数转友好时间: 3725 -> "1小时2分钟", 125 -> "2分钟", 40 -> "40秒"
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            int hour = second / 3600;
            // Minutes come from what is left after whole hours, and leftover seconds are dropped:
            // 3725 gives 1 hour and 2 minutes. 7200 gives "2小时" with no minute part.
            int minute = (second % 3600) / 60;
            return hour + "小时" + (minute > 0 ? minute + "分钟" : "");
        }
        if (second >= 60) {
            // Integer division drops leftover seconds, so 125 gives "2分钟". Zero or negative input
            // falls through to the seconds branch.
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米数转友好距离: 12345 -> "12公里", 2345 -> "2.3公里", 850 -> "850米"
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 10000) {
            // From 10 km up, the kilometres are truncated, not rounded: 12999 gives "12公里".
            return lenMeter / 1000 + "公里";
        }
        if (lenMeter >= 1000) {
            // This formats to one decimal place, so 2345 becomes 2.345 and is shown as "2.3公里".
            return new DecimalFormat("0.0").format(lenMeter / 1000.0) + "公里";
        }
        return lenMeter + "米";
    }

    /**
     * 公交路线标题: 依次乘坐的线路名(去掉括号里的起止站), 用 " > " 连接; 没有乘车段时为 "步行"
     */
    public static String getBusPathTitle(BusPath busPath) {
        if (busPath == null || busPath.getSteps() == null) {
            return "";
        }
        StringBuilder title = new StringBuilder();
        for (BusStep step : busPath.getSteps()) {
            if (step.getBusLines() == null || step.getBusLines().isEmpty()) {
                continue;
            }
            // Only the first bus line offered for a step is named. A path made only of walking
            // steps ends as "步行".
            RouteBusLineItem line = step.getBusLines().get(0);
            if (title.length() > 0) {
                title.append(" > ");
            }
            title.append(getSimpleBusLineName(line.getBusLineName()));
        }
        return title.length() == 0 ? "步行" : title.toString();
    }

    /**
     * 公交路线描述: "时间 | 距离 | 步行距离 | 票价"
     */
    public static String getBusPathDes(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        // Duration and distances are cast to int, dropping any fraction before formatting.
        String des = getFriendlyTime((int) busPath.getDuration())
                + " | " + getFriendlyLength((int) busPath.getDistance())
                + " | 步行" + getFriendlyLength((int) busPath.getWalkDistance());
        // The fare is added only when it is positive. The "0.#" pattern prints 2.0 as "2" and 2.5
        // as "2.5".
        if (busPath.getCost() > 0) {
            des += " | " + new DecimalFormat("0.#").format(busPath.getCost()) + "元";
        }
        return des;
    }

    /** "12路(火车站--体育馆)" -> "12路" */
    public static String getSimpleBusLineName(String busLineName) {
        if (busLineName == null) {
            return "";
        }
        int bracket = busLineName.indexOf('(');
        // The test is bracket > 0, so a name starting with '(' is kept whole rather than cut to an
        // empty string.
        return bracket > 0 ? busLineName.substring(0, bracket) : busLineName;
    }
}
