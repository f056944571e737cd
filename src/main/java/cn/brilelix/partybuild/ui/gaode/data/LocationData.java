/*
 * Holds one entry for an AMap-based place list, either a titled coordinate with a selection flag
 * or a wrapped PoiItem, so it can be passed between Android components as a Parcelable. The parcel
 * constructor reads fields in the same order writeToParcel writes them: title, point, selection
 * byte, then POI item.
 */
package cn.brilelix.partybuild.ui.gaode.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class LocationData implements Parcelable {

    public static final String NO_SELECT_POSITION = "不显示位置";

    //标题
    private String title;
    private LatLonPoint mLatLonPoint;
    //是否被选中
    private boolean isSel;
    private PoiItem mItem;

    public LocationData(String title,LatLonPoint latLonPoint, boolean isSel) {
        this.title = title;
        this.isSel = isSel;
        this.mLatLonPoint = latLonPoint;
    }

    /**
     * Only the POI is set here, so title and point stay null and isSel stays false until the
     * setters fill them.
     */
    public LocationData(PoiItem poiItem) {
        this.mItem = poiItem;
    }

    /**
     * Reads must follow the exact order of writeToParcel; reordering or adding a field in one
     * place without the other shifts every later value.
     */
    protected LocationData(Parcel in) {
        title = in.readString();
        mLatLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        // The flag travels as a byte, 1 for true and 0 for false, and any nonzero byte is read
        // back as true.
        isSel = in.readByte() != 0;
        mItem = in.readParcelable(PoiItem.class.getClassLoader());
    }

    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.mLatLonPoint = latLonPoint;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public PoiItem getItem() {
        return mItem;
    }

    public void setItem(PoiItem item) {
        mItem = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Null points and items are allowed, so an entry built from only a PoiItem round-trips
        // with its point still null.
        dest.writeParcelable(mLatLonPoint, flags);
        dest.writeByte((byte) (isSel ? 1 : 0));
        dest.writeParcelable(mItem, flags);
    }
}
