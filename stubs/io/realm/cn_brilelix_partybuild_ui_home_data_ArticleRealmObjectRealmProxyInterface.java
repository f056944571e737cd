// Stand-in for the Realm database (in-memory, no native engine). The accessor interface Realm's
// annotation processor would generate for ArticleRealmObject; the model itself implements every accessor.
package io.realm;

public interface cn_brilelix_partybuild_ui_home_data_ArticleRealmObjectRealmProxyInterface {
    String realmGet$action();
    boolean realmGet$checked();
    String realmGet$classify();
    long realmGet$columnId();
    String realmGet$content();
    String realmGet$date();
    long realmGet$id();
    String realmGet$img();
    int realmGet$imgRes();
    int realmGet$loginType();
    int realmGet$readNums();
    String realmGet$summary();
    String realmGet$title();
    String realmGet$type();
    String realmGet$url();
    void realmSet$action(String action);
    void realmSet$checked(boolean checked);
    void realmSet$classify(String classify);
    void realmSet$columnId(long columnId);
    void realmSet$content(String content);
    void realmSet$date(String date);
    void realmSet$id(long id);
    void realmSet$img(String img);
    void realmSet$imgRes(int imgRes);
    void realmSet$loginType(int loginType);
    void realmSet$readNums(int readNums);
    void realmSet$summary(String summary);
    void realmSet$title(String title);
    void realmSet$type(String type);
    void realmSet$url(String url);
}
