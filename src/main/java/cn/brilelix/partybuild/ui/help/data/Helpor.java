/*
 * Help pairing between a party member and a help object, stored by Realm and keyed on id, which
 * also moves between Android components as a Parcelable. The Parcel constructor reads all eleven
 * fields in exactly the order writeToParcel writes them, so the two must change together. As an
 * IContactor it feeds the pinyin sorter: getCompareName returns the help object's name, and
 * getSortLetters returns whatever sortLetters was last set to by the caller, which is why
 * sortLetters is also parcelled rather than recomputed. Realm needs the public no-argument
 * constructor.
 */
package cn.brilelix.partybuild.ui.help.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brilelix.partybuild.util.pinyinsort.IContactor;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Helpor extends RealmObject implements Parcelable, IContactor {
    private String recordStatus;
    /**
     * Realm keeps at most one stored Helpor per id value, so saving another object with the same
     * id refers to the same row.
     */
    @PrimaryKey
    // 记录id
    private long id;

    // 党员Id
    private long partyMemberId;
    private String partyMemberName;

    // 帮扶对象Id
    private long helpObjectId;
    private String helpObjectName;

    // 帮了几次
    private int helps;

    // 是否帮扶完成
    private int isCompleted;

    // 帮扶年份
    private String helpYear;

    /**
     * Stored and parcelled as an opaque string; nothing in this class splits or checks it.
     */
    private String parentLinkIds;

    /**
     * Filled by the sorting code through setSortLetters and read back through getSortLetters; it
     * stays null until set.
     */
    private String sortLetters;

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * Android looks up this static CREATOR to rebuild Helpor objects from a Parcel; newArray only
     * allocates the array.
     */
    public static final Creator<Helpor> CREATOR = new Creator<Helpor>() {
        @Override
        public Helpor createFromParcel(Parcel in) {
            return new Helpor(in);
        }

        @Override
        public Helpor[] newArray(int size) {
            return new Helpor[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public long getHelpObjectId() {
        return helpObjectId;
    }

    public void setHelpObjectId(long helpObjectId) {
        this.helpObjectId = helpObjectId;
    }

    public String getHelpObjectName() {
        return helpObjectName;
    }

    public void setHelpObjectName(String helpObjectName) {
        this.helpObjectName = helpObjectName;
    }

    public int getHelps() {
        return helps;
    }

    public void setHelps(int helps) {
        this.helps = helps;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getHelpYear() {
        return helpYear;
    }

    public void setHelpYear(String helpYear) {
        this.helpYear = helpYear;
    }

    public String getParentLinkIds() {
        return parentLinkIds;
    }

    public void setParentLinkIds(String parentLinkIds) {
        this.parentLinkIds = parentLinkIds;
    }

    /**
     * Left empty so Realm and the Parcel path can create instances; every field starts at null or
     * 0.
     */
    public Helpor() {

    }

    /**
     * Reads must follow the exact write order in writeToParcel: strings, longs and ints are read
     * by position, so swapping two lines would put values into the wrong fields.
     */
    protected Helpor(Parcel in) {
        recordStatus = in.readString();
        id = in.readLong();
        partyMemberId = in.readLong();
        partyMemberName = in.readString();
        helpObjectId = in.readLong();
        helpObjectName = in.readString();
        helps = in.readInt();
        isCompleted = in.readInt();
        helpYear = in.readString();
        parentLinkIds = in.readString();
        sortLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordStatus);
        dest.writeLong(id);
        dest.writeLong(partyMemberId);
        dest.writeString(partyMemberName);
        dest.writeLong(helpObjectId);
        dest.writeString(helpObjectName);
        dest.writeInt(helps);
        dest.writeInt(isCompleted);
        dest.writeString(helpYear);
        dest.writeString(parentLinkIds);
        dest.writeString(sortLetters);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sort) {
        sortLetters = sort;
    }

    /**
     * Sorting uses the help object's name, not the party member's name, so lists sort by who is
     * being helped.
     */
    @Override
    public String getCompareName() {
        return helpObjectName;
    }
}
