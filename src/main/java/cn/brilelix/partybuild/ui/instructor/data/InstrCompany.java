/*
 * Describes one guided enterprise with its party organisation, member contact, and weekly and
 * yearly guidance counts, stored as a Realm object and passed between Android components as a
 * Parcelable. Every public getter and setter forwards to a realmGet$ or realmSet$ accessor from
 * the generated proxy interface. On a plain instance these accessors read and write the fields
 * here, while a managed Realm proxy subclass overrides them to go to the database. Parcelling
 * writes fifteen of the twenty-one fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two methods must change together.
 */
package cn.brilelix.partybuild.ui.instructor.data;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.cn_brilelix_partybuild_ui_instructor_data_InstrCompanyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class InstrCompany extends RealmObject implements Parcelable,
        cn_brilelix_partybuild_ui_instructor_data_InstrCompanyRealmProxyInterface {
    private long id;   //指导对象id
    /**
     * Stored as one String even though the existing note calls it an array; it is not parcelled,
     * so an unparcelled copy has it null.
     */
    private String guideInfoId;  //指导对象数组
    private long partyOrganId;
    private String organizationChart;
    private String partyOrganName;
    private long partyMemberId;
    private String partyMemberName;
    private String phone;
    private String accreditDate;

    /**
     * Primary key, so Realm identifies rows by this name rather than by id: two instances with
     * equal names map to one row, an insert-or-update replaces the earlier one, and a plain insert
     * of a duplicate fails.
     */
    @PrimaryKey
    private String accreditEnterpriseName; //授权载体所选老板Id及老板name
    /**
     * accreditEnterpriseId and accreditEnterpriseList are kept only as Strings and, like
     * organizationChart, are not written to a Parcel.
     */
    private String accreditEnterpriseId;
    private String accreditEnterpriseList;

    /**
     * These five int counters all travel through the Parcel in declaration order and default to 0
     * on a fresh instance.
     */
    private int objectWeekEffectGuides;  //该对象每周有效指导
    private int objectWeekShouldGuides;  //该对象每周应该指导
    private int objectYearEffectGuides;  //该对象年累计有效指导
    private int objectYearShouldGuides;  //该对象年应该指导
    private int objectYearGuides;  //该对象一年内指导次数
    /**
     * Both finish rates are Strings set from outside; nothing here derives them from the effect
     * and should counts, and neither is parcelled, so both arrive null after unparcelling.
     */
    private String objectWeekFinishRate; //对象周指导完成度
    private String objectYearFinishRate;
    private String instrucator;
    private String sortLetters;


    /**
     * No-arg constructor that Realm needs to build instances; when the object is one of Realm's
     * proxy subclasses, injecting the object context here binds it to its Realm before any
     * accessor runs.
     */
    public InstrCompany() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Rebuilds an unmanaged instance from a Parcel; the proxy check matches the no-arg constructor
     * but only fires for a proxy subclass, never for the plain new InstrCompany(in) that CREATOR
     * makes.
     */
    protected InstrCompany(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads follow writeToParcel exactly: id, partyOrganId, partyOrganName, partyMemberId and
        // so on; a read in the wrong place or of the wrong type shifts every later value, for
        // example a readString where partyOrganId's long sits would consume the wrong bytes.
        realmSet$id(in.readLong());
        realmSet$partyOrganId(in.readLong());
        realmSet$partyOrganName(in.readString());
        realmSet$partyMemberId(in.readLong());
        realmSet$partyMemberName(in.readString());
        realmSet$phone(in.readString());
        realmSet$accreditDate(in.readString());
        // The primary key is carried, so an unparcelled copy saved back with insert-or-update
        // targets the same row as its source.
        realmSet$accreditEnterpriseName(in.readString());
        // Five ints follow in declaration order, then instrucator and sortLetters as strings.
        realmSet$objectWeekEffectGuides(in.readInt());
        realmSet$objectWeekShouldGuides(in.readInt());
        realmSet$objectYearEffectGuides(in.readInt());
        realmSet$objectYearShouldGuides(in.readInt());
        realmSet$objectYearGuides(in.readInt());
        realmSet$instrucator(in.readString());
        realmSet$sortLetters(in.readString());

    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * Returns the stored String typed as Object, so a caller that needs the text must cast it; the
     * setter takes a String.
     */
    public Object getGuideInfoId() {
        return realmGet$guideInfoId();
    }

    public void setGuideInfoId(String guideInfoId) {
        realmSet$guideInfoId(guideInfoId);
    }

    public long getPartyOrganId() {
        return realmGet$partyOrganId();
    }

    public void setPartyOrganId(long partyOrganId) {
        realmSet$partyOrganId(partyOrganId);
    }

    public String getOrganizationChart() {
        return realmGet$organizationChart();
    }

    public void setOrganizationChart(String organizationChart) {
        realmSet$organizationChart(organizationChart);
    }

    public String getPartyOrganName() {
        return realmGet$partyOrganName();
    }

    public void setPartyOrganName(String partyOrganName) {
        realmSet$partyOrganName(partyOrganName);
    }

    public long getPartyMemberId() {
        return realmGet$partyMemberId();
    }

    public void setPartyMemberId(long partyMemberId) {
        realmSet$partyMemberId(partyMemberId);
    }

    public String getPartyMemberName() {
        return realmGet$partyMemberName();
    }

    public void setPartyMemberName(String partyMemberName) {
        realmSet$partyMemberName(partyMemberName);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getAccreditDate() {
        return realmGet$accreditDate();
    }

    public void setAccreditDate(String accreditDate) {
        realmSet$accreditDate(accreditDate);
    }

    public String getAccreditEnterpriseId() {
        return realmGet$accreditEnterpriseId();
    }

    public void setAccreditEnterpriseId(String accreditEnterpriseId) {
        realmSet$accreditEnterpriseId(accreditEnterpriseId);
    }

    public String getAccreditEnterpriseName() {
        return realmGet$accreditEnterpriseName();
    }

    /**
     * Realm rejects changing the primary key of a managed object once its row exists; on an
     * unmanaged instance this only overwrites the field before saving.
     */
    public void setAccreditEnterpriseName(String accreditEnterpriseName) {
        realmSet$accreditEnterpriseName(accreditEnterpriseName);
    }

    public String getAccreditEnterpriseList() {
        return realmGet$accreditEnterpriseList();
    }

    public void setAccreditEnterpriseList(String accreditEnterpriseList) {
        realmSet$accreditEnterpriseList(accreditEnterpriseList);
    }

    public int getObjectWeekEffectGuides() {
        return realmGet$objectWeekEffectGuides();
    }

    public void setObjectWeekEffectGuides(int objectWeekEffectGuides) {
        realmSet$objectWeekEffectGuides(objectWeekEffectGuides);
    }

    public int getObjectWeekShouldGuides() {
        return realmGet$objectWeekShouldGuides();
    }

    public void setObjectWeekShouldGuides(int objectWeekShouldGuides) {
        realmSet$objectWeekShouldGuides(objectWeekShouldGuides);
    }

    public int getObjectYearEffectGuides() {
        return realmGet$objectYearEffectGuides();
    }

    public void setObjectYearEffectGuides(int objectYearEffectGuides) {
        realmSet$objectYearEffectGuides(objectYearEffectGuides);
    }

    public int getObjectYearShouldGuides() {
        return realmGet$objectYearShouldGuides();
    }

    public void setObjectYearShouldGuides(int objectYearShouldGuides) {
        realmSet$objectYearShouldGuides(objectYearShouldGuides);
    }

    public String getObjectWeekFinishRate() {
        return realmGet$objectWeekFinishRate();
    }

    public void setObjectWeekFinishRate(String objectWeekFinishRate) {
        realmSet$objectWeekFinishRate(objectWeekFinishRate);
    }

    public String getObjectYearFinishRate() {
        return realmGet$objectYearFinishRate();
    }

    public void setObjectYearFinishRate(String objectYearFinishRate) {
        realmSet$objectYearFinishRate(objectYearFinishRate);
    }

    public String getInstrucator() {
        return realmGet$instrucator();
    }

    public void setInstrucator(String instrucator) {
        realmSet$instrucator(instrucator);
    }

    public String getSortLetters() {
        return realmGet$sortLetters();
    }

    public void setSortLetters(String sortLetters) {
        realmSet$sortLetters(sortLetters);
    }

    public int getObjectYearGuides() {
        return realmGet$objectYearGuides();
    }

    public void setObjectYearGuides(int objectYearGuides) {
        realmSet$objectYearGuides(objectYearGuides);
    }

    /**
     * Writes fifteen values in the order the Parcel constructor reads them; guideInfoId,
     * organizationChart, accreditEnterpriseId, accreditEnterpriseList and both finish rates are
     * left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read through realmGet$ so that a managed proxy is read from its Realm rather
        // than from these fields.
        dest.writeLong(realmGet$id());
        dest.writeLong(realmGet$partyOrganId());
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive the round trip.
        dest.writeString(realmGet$partyOrganName());
        dest.writeLong(realmGet$partyMemberId());
        dest.writeString(realmGet$partyMemberName());
        dest.writeString(realmGet$phone());
        dest.writeString(realmGet$accreditDate());
        dest.writeString(realmGet$accreditEnterpriseName());
        dest.writeInt(realmGet$objectWeekEffectGuides());
        dest.writeInt(realmGet$objectWeekShouldGuides());
        dest.writeInt(realmGet$objectYearEffectGuides());
        dest.writeInt(realmGet$objectYearShouldGuides());
        dest.writeInt(realmGet$objectYearGuides());
        dest.writeString(realmGet$instrucator());
        dest.writeString(realmGet$sortLetters());
    }


    /**
     * Returning 0 declares that no file descriptors are among the parcelled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel; each call
     * yields a new unmanaged InstrCompany.
     */
    public static final Creator<InstrCompany> CREATOR = new Creator<InstrCompany>() {
        @Override
        public InstrCompany createFromParcel(Parcel in) {
            return new InstrCompany(in);
        }

        @Override
        public InstrCompany[] newArray(int size) {
            // Array slots start null; the framework fills them through createFromParcel.
            return new InstrCompany[size];
        }
    };

    /**
     * The realmGet$ and realmSet$ methods below implement the generated proxy interface; on this
     * class they touch only plain fields, while a managed proxy overrides them. Adding a field
     * means adding a matching pair here and in the public accessors.
     */
    @Override
    public String realmGet$accreditDate() {
        return accreditDate;
    }

    @Override
    public String realmGet$accreditEnterpriseId() {
        return accreditEnterpriseId;
    }

    @Override
    public String realmGet$accreditEnterpriseList() {
        return accreditEnterpriseList;
    }

    @Override
    public String realmGet$accreditEnterpriseName() {
        return accreditEnterpriseName;
    }

    /**
     * Returned as a String here even though the public getter widens it to Object.
     */
    @Override
    public String realmGet$guideInfoId() {
        return guideInfoId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$instrucator() {
        return instrucator;
    }

    @Override
    public int realmGet$objectWeekEffectGuides() {
        return objectWeekEffectGuides;
    }

    @Override
    public String realmGet$objectWeekFinishRate() {
        return objectWeekFinishRate;
    }

    @Override
    public int realmGet$objectWeekShouldGuides() {
        return objectWeekShouldGuides;
    }

    @Override
    public int realmGet$objectYearEffectGuides() {
        return objectYearEffectGuides;
    }

    @Override
    public String realmGet$objectYearFinishRate() {
        return objectYearFinishRate;
    }

    @Override
    public int realmGet$objectYearGuides() {
        return objectYearGuides;
    }

    @Override
    public int realmGet$objectYearShouldGuides() {
        return objectYearShouldGuides;
    }

    @Override
    public String realmGet$organizationChart() {
        return organizationChart;
    }

    @Override
    public long realmGet$partyMemberId() {
        return partyMemberId;
    }

    @Override
    public String realmGet$partyMemberName() {
        return partyMemberName;
    }

    @Override
    public long realmGet$partyOrganId() {
        return partyOrganId;
    }

    @Override
    public String realmGet$partyOrganName() {
        return partyOrganName;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$sortLetters() {
        return sortLetters;
    }

    /**
     * Setters store the argument as given, null included, with no checks; any range or format rule
     * for counts, dates or phone lies outside this class.
     */
    @Override
    public void realmSet$accreditDate(String accreditDate) {
        this.accreditDate = accreditDate;
    }

    @Override
    public void realmSet$accreditEnterpriseId(String accreditEnterpriseId) {
        this.accreditEnterpriseId = accreditEnterpriseId;
    }

    @Override
    public void realmSet$accreditEnterpriseList(String accreditEnterpriseList) {
        this.accreditEnterpriseList = accreditEnterpriseList;
    }

    /**
     * Primary-key setter, also used by the Parcel constructor to restore the key.
     */
    @Override
    public void realmSet$accreditEnterpriseName(String accreditEnterpriseName) {
        this.accreditEnterpriseName = accreditEnterpriseName;
    }

    @Override
    public void realmSet$guideInfoId(String guideInfoId) {
        this.guideInfoId = guideInfoId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$instrucator(String instrucator) {
        this.instrucator = instrucator;
    }

    @Override
    public void realmSet$objectWeekEffectGuides(int objectWeekEffectGuides) {
        this.objectWeekEffectGuides = objectWeekEffectGuides;
    }

    @Override
    public void realmSet$objectWeekFinishRate(String objectWeekFinishRate) {
        this.objectWeekFinishRate = objectWeekFinishRate;
    }

    @Override
    public void realmSet$objectWeekShouldGuides(int objectWeekShouldGuides) {
        this.objectWeekShouldGuides = objectWeekShouldGuides;
    }

    @Override
    public void realmSet$objectYearEffectGuides(int objectYearEffectGuides) {
        this.objectYearEffectGuides = objectYearEffectGuides;
    }

    @Override
    public void realmSet$objectYearFinishRate(String objectYearFinishRate) {
        this.objectYearFinishRate = objectYearFinishRate;
    }

    @Override
    public void realmSet$objectYearGuides(int objectYearGuides) {
        this.objectYearGuides = objectYearGuides;
    }

    @Override
    public void realmSet$objectYearShouldGuides(int objectYearShouldGuides) {
        this.objectYearShouldGuides = objectYearShouldGuides;
    }

    @Override
    public void realmSet$organizationChart(String organizationChart) {
        this.organizationChart = organizationChart;
    }

    @Override
    public void realmSet$partyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    @Override
    public void realmSet$partyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    @Override
    public void realmSet$partyOrganId(long partyOrganId) {
        this.partyOrganId = partyOrganId;
    }

    @Override
    public void realmSet$partyOrganName(String partyOrganName) {
        this.partyOrganName = partyOrganName;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    /**
     * Last accessor pair; sortLetters is both parcelled last and read last.
     */
    @Override
    public void realmSet$sortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
