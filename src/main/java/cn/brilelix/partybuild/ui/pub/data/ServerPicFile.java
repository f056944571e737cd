/*
 * Carries a server-side picture's id, file name and uri, and can be passed between Android
 * components as a Parcelable.
 */
package cn.brilelix.partybuild.ui.pub.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerPicFile implements Parcelable {
    private long fileId;
    private String fileName;
    private String uri;

    public ServerPicFile(long fileId, String fileName, String uri) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.uri = uri;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Reads fields in the order writeToParcel writes them, the long first and then two strings.
     * Changing either method alone would misalign every later field.
     */
    protected ServerPicFile(Parcel in) {
        fileId = in.readLong();
        fileName = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fileId);
        dest.writeString(fileName);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the content flag.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<ServerPicFile> CREATOR = new Creator<ServerPicFile>() {
        @Override
        public ServerPicFile createFromParcel(Parcel in) {
            return new ServerPicFile(in);
        }

        @Override
        public ServerPicFile[] newArray(int size) {
            return new ServerPicFile[size];
        }
    };
}
