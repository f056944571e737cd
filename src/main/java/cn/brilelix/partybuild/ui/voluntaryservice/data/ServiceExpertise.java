/*
 * Models a selectable item with a code, a display name, a classification, a checked flag and an
 * optional list of child items of the same type, so instances can form a tree. It implements
 * Parcelable, so a whole tree, children included, can pass through a Parcel. writeToParcel and the
 * Parcel constructor must agree on the order of fields.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类描述 :   服务类型
 */

public class ServiceExpertise implements Parcelable {
    private String code;
    private String name;
    private String classify;
    private boolean checked;
    private List<ServiceExpertise> data;

    /**
     * Leaves classify null, checked false and data null.
     */
    public ServiceExpertise(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public ServiceExpertise(String code, String name, String classify, boolean checked, List<ServiceExpertise> data) {
        this.code = code;
        this.name = name;
        this.classify = classify;
        this.checked = checked;
        this.data = data;
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, name, classify, the checked byte,
     * then the child list. Reordering either side garbles every later field. Children are rebuilt
     * through CREATOR, which calls this constructor again for each nested item. A null list
     * written by writeTypedList comes back as null.
     */
    protected ServiceExpertise(Parcel in) {
        code = in.readString();
        name = in.readString();
        classify = in.readString();
        checked = in.readByte() != 0;
        data = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<ServiceExpertise> CREATOR = new Creator<ServiceExpertise>() {
        @Override
        public ServiceExpertise createFromParcel(Parcel in) {
            return new ServiceExpertise(in);
        }

        @Override
        public ServiceExpertise[] newArray(int size) {
            return new ServiceExpertise[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ServiceExpertise> getData() {
        return data;
    }

    public void setData(List<ServiceExpertise> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(classify);
        // Written as one byte, 1 for true and 0 for false, which the Parcel constructor turns back
        // into a boolean by comparing it with 0.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeTypedList(data);
    }

    @Override
    public String toString() {
        // Leaves out classify and checked. data prints through each child's own toString, so a
        // deep tree gives a long string.
        return "ServiceExpertise{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
