// Stand-in for the Realm database (in-memory, no native engine). The accessor interface Realm's
// annotation processor would generate for InstrCompany; the model itself implements every accessor.
package io.realm;

/**
 * A realmGet$ and realmSet$ pair for each stored field of InstrCompany; in this stub nothing
 * routes these calls to a database, whereas in Realm a managed object's generated proxy overrides
 * them to read and write its row.
 */
public interface cn_brilelix_partybuild_ui_instructor_data_InstrCompanyRealmProxyInterface {
    String realmGet$accreditDate();
    String realmGet$accreditEnterpriseId();
    String realmGet$accreditEnterpriseList();
    String realmGet$accreditEnterpriseName();
    String realmGet$guideInfoId();
    long realmGet$id();
    String realmGet$instrucator();
    int realmGet$objectWeekEffectGuides();
    String realmGet$objectWeekFinishRate();
    int realmGet$objectWeekShouldGuides();
    int realmGet$objectYearEffectGuides();
    String realmGet$objectYearFinishRate();
    int realmGet$objectYearGuides();
    int realmGet$objectYearShouldGuides();
    String realmGet$organizationChart();
    long realmGet$partyMemberId();
    String realmGet$partyMemberName();
    long realmGet$partyOrganId();
    String realmGet$partyOrganName();
    String realmGet$phone();
    String realmGet$sortLetters();
    void realmSet$accreditDate(String accreditDate);
    void realmSet$accreditEnterpriseId(String accreditEnterpriseId);
    void realmSet$accreditEnterpriseList(String accreditEnterpriseList);
    void realmSet$accreditEnterpriseName(String accreditEnterpriseName);
    void realmSet$guideInfoId(String guideInfoId);
    void realmSet$id(long id);
    void realmSet$instrucator(String instrucator);
    void realmSet$objectWeekEffectGuides(int objectWeekEffectGuides);
    void realmSet$objectWeekFinishRate(String objectWeekFinishRate);
    void realmSet$objectWeekShouldGuides(int objectWeekShouldGuides);
    void realmSet$objectYearEffectGuides(int objectYearEffectGuides);
    void realmSet$objectYearFinishRate(String objectYearFinishRate);
    void realmSet$objectYearGuides(int objectYearGuides);
    void realmSet$objectYearShouldGuides(int objectYearShouldGuides);
    void realmSet$organizationChart(String organizationChart);
    void realmSet$partyMemberId(long partyMemberId);
    void realmSet$partyMemberName(String partyMemberName);
    void realmSet$partyOrganId(long partyOrganId);
    void realmSet$partyOrganName(String partyOrganName);
    void realmSet$phone(String phone);
    void realmSet$sortLetters(String sortLetters);
}
