// Stand-in for AMap (no map renderer, no location device, no AMap server). One way by bus: fare,
// metres (in all, walking, by bus), seconds and steps.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {

    private final float cost;
    private final float distance;
    private final long duration;
    private final float walkDistance;
    private final float busDistance;
    private final List<BusStep> steps;

    /**
     * Package-private here, so only code in this package can build a path, while the SDK class
     * also has a public no-argument constructor and setters.
     */
    BusPath(float cost, float distance, long duration, float walkDistance, float busDistance, List<BusStep> steps) {
        this.cost = cost;
        this.distance = distance;
        this.duration = duration;
        this.walkDistance = walkDistance;
        this.busDistance = busDistance;
        this.steps = steps;
    }

    protected BusPath(Parcel in) {
        cost = in.readFloat();
        distance = in.readFloat();
        duration = in.readLong();
        walkDistance = in.readFloat();
        busDistance = in.readFloat();
        steps = new ArrayList<>();
        in.readTypedList(steps, BusStep.CREATOR);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };

    /** 票价(元) */
    public float getCost() {
        return cost;
    }

    /** 总距离(米) */
    public float getDistance() {
        return distance;
    }

    /** 总时间(秒) */
    public long getDuration() {
        return duration;
    }

    /** 步行距离(米) */
    public float getWalkDistance() {
        return walkDistance;
    }

    /** 乘车距离(米) */
    public float getBusDistance() {
        return busDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cost);
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
        dest.writeTypedList(steps);
    }
}
