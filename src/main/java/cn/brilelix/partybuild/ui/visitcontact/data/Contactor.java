/*
 * Holds one pairing of a party member with a visit object: their ids and names, the object's
 * address and phone, a visit count, a completion flag and a sort key. The class is stored in Realm
 * keyed by id and also passed between Android components as a Parcelable. writeToParcel packs
 * every field into one Bundle under its field name, and the Parcel constructor reads the same keys
 * back, so a key renamed on one side alone comes back as 0 or null. CREATOR is the entry point
 * Android uses to rebuild instances through that constructor.
 */
package cn.brilelix.partybuild.ui.visitcontact.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 联系人
 */
public class Contactor extends RealmObject implements Parcelable {

    /**
     * Realm keeps this unique, so storing two objects with the same id collides instead of adding
     * a second row.
     */
    @PrimaryKey
    private long id;
    private long partyMemberId;// 党员ID党员用户实体
    private String partyMemberName;// 党员真实姓名
    private long visitObjectId;// 联系对象ID联系对象用户实体
    private String visitObjectName;// 联系对象姓名
    private String address;// 联系对象地址
    private String phone;// 联系对象手机号
    /**
     * Kept as a plain int with no range check, and copied through the Bundle under "visits".
     */
    private int visits;
    /**
     * Int flag and not a boolean; nothing here limits which values it may take.
     */
    private int isCompleted;//是否已走访
    private String sortLetters;//排序用字母


    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows back.
     */
    public Contactor() {
    }

    /**
     * Sets only the completion flag; ids stay 0 and strings stay null until the setters run.
     */
    public Contactor(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    // 读取writeToParcel写入的Bundle
    protected Contactor(Parcel in) {
        // The Bundle is read without a class loader, which is enough because it holds only longs,
        // ints and strings. A key missing from it yields 0 for getLong/getInt and null for
        // getString.
        Bundle bundle = in.readBundle();
        id = bundle.getLong("id");
        partyMemberId = bundle.getLong("partyMemberId");
        partyMemberName = bundle.getString("partyMemberName");
        visitObjectId = bundle.getLong("visitObjectId");
        visitObjectName = bundle.getString("visitObjectName");
        address = bundle.getString("address");
        phone = bundle.getString("phone");
        visits = bundle.getInt("visits");
        isCompleted = bundle.getInt("isCompleted");
        sortLetters = bundle.getString("sortLetters");
    }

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

    public long getVisitObjectId() {
        return visitObjectId;
    }

    public void setVisitObjectId(long visitObjectId) {
        this.visitObjectId = visitObjectId;
    }

    public String getVisitObjectName() {
        return visitObjectName;
    }

    public void setVisitObjectName(String visitObjectName) {
        this.visitObjectName = visitObjectName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 将各字段放入Bundle后整体写入包裹
     *
     * @param out 被写入的包裹
     * @param flags 序列化标志位
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Values are read through the getters rather than the fields, because a Realm-managed
        // instance returns its stored values only through its accessors.
        Bundle bundle = new Bundle();
        bundle.putLong("id", getId());
        bundle.putLong("partyMemberId", getPartyMemberId());
        bundle.putString("partyMemberName", getPartyMemberName());
        bundle.putLong("visitObjectId", getVisitObjectId());
        bundle.putString("visitObjectName", getVisitObjectName());
        bundle.putString("address", getAddress());
        bundle.putString("phone", getPhone());
        bundle.putInt("visits", getVisits());
        bundle.putInt("isCompleted", getIsCompleted());
        bundle.putString("sortLetters", getSortLetters());
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    /**
     * Android looks this up by the exact name CREATOR, so it must stay public, static and final.
     */
    public static final Creator<Contactor> CREATOR = new Creator<Contactor>() {
        @Override
        public Contactor createFromParcel(Parcel in) {
            return new Contactor(in);
        }

        @Override
        public Contactor[] newArray(int size) {
            return new Contactor[size];
        }
    };

}
