// Stand-in for AMap (no map renderer, no location device, no AMap server). The ride of a bus
// step: line name, boarding and alighting stops, stops passed, metres and seconds.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusStationItem;

/**
 * Only the line name, the two stops, the count of stops passed, distance and duration are kept;
 * the SDK's item also lists the stops passed and the line's polyline.
 */
public class RouteBusLineItem implements Parcelable {

    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final int passStationNum;
    private final float distance;
    private final float duration;

    RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                     int passStationNum, float distance, float duration) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.passStationNum = passStationNum;
        this.distance = distance;
        this.duration = duration;
    }

    protected RouteBusLineItem(Parcel in) {
        busLineName = in.readString();
        departureBusStation = in.readParcelable(BusStationItem.class.getClassLoader());
        arrivalBusStation = in.readParcelable(BusStationItem.class.getClassLoader());
        passStationNum = in.readInt();
        distance = in.readFloat();
        duration = in.readFloat();
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            return new RouteBusLineItem(in);
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    /** 途经站数(不含上下车站) */
    public int getPassStationNum() {
        return passStationNum;
    }

    /** 乘车距离(米) */
    public float getDistance() {
        return distance;
    }

    /** 乘车时间(秒) */
    public float getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeParcelable(departureBusStation, flags);
        dest.writeParcelable(arrivalBusStation, flags);
        dest.writeInt(passStationNum);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
    }
}
