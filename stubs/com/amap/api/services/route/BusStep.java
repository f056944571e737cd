// Stand-in for AMap (no map renderer, no location device, no AMap server). One step of a bus
// path: a walk, then the bus lines that can be taken.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusStep implements Parcelable {

    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines;

    BusStep(RouteBusWalkItem walk, List<RouteBusLineItem> busLines) {
        this.walk = walk;
        this.busLines = busLines;
    }

    protected BusStep(Parcel in) {
        walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
        busLines = new ArrayList<>();
        in.readTypedList(busLines, RouteBusLineItem.CREATOR);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            return new BusStep(in);
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };

    /** 步行段, 没有时为 null */
    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(walk, flags);
        dest.writeTypedList(busLines);
    }
}
