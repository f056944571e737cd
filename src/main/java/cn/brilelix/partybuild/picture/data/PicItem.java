/*
 * Holds one picture entry (an id, a name, a file path and a flag) and lets it travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order (fileId, name, path, noLoad), or values are read into the wrong fields.
 */
package cn.brilelix.partybuild.picture.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PicItem implements Parcelable {

    private long fileId;

    private String name;

    private String path;

    private boolean noLoad;

    /*添加默认的选择器标志*/
    public static final String DEFAULT_SELECTOR = "default_selector010";

    public PicItem() {
    }

    public PicItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The boolean travels as one
     * byte, where any nonzero value means true.
     */
    protected PicItem(Parcel in) {
        fileId = in.readLong();
        name = in.readString();
        path = in.readString();
        noLoad = in.readByte() != 0;
    }

    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel in) {
            return new PicItem(in);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(fileId);
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeByte((byte) (noLoad ? 1 : 0));
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isNoLoad() {
        return noLoad;
    }

    public void setNoLoad(boolean noLoad) {
        this.noLoad = noLoad;
    }
}
