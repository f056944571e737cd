/*
 * Holds an app-update notice made of a force-update flag kept as a string, a version, a
 * description and an APK path, and parcels all four as strings.
 */
package cn.brilelix.partybuild.ui.pub.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    private String isForceUpdate;
    private String version;
    private String desc;
    private String apkPath;


    /**
     * This is the only constructor, so code outside this package and its subclasses gets instances
     * through CREATOR. Fields come back in write order.
     */
    protected UpdateBean(Parcel in) {
        isForceUpdate = in.readString();
        version = in.readString();
        desc = in.readString();
        apkPath = in.readString();
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    /**
     * isForceUpdate is text, not a boolean, and callers decide how to read its value.
     */
    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in the Parcel constructor
        dest.writeString(getIsForceUpdate());
        // writeString accepts null, so unset fields round-trip as null.
        dest.writeString(getVersion());
        dest.writeString(getDesc());
        dest.writeString(getApkPath());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
