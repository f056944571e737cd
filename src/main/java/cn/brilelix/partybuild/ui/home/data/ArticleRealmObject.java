/*
 * Realm model for an article keyed by title, with display fields such as content, type, classify,
 * image and read count, plus a checked flag. Every public getter and setter goes through the
 * matching realmGet$/realmSet$ accessor instead of touching a field. On an unmanaged instance
 * these accessors read and write the plain fields, while a Realm-managed proxy overrides them to
 * use the stored row. Two static lists hold selected and unselected articles for the whole
 * process, apart from any Realm instance.
 */
package cn.brilelix.partybuild.ui.home.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.cn_brilelix_partybuild_ui_home_data_ArticleRealmObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The Realm proxy interface is implemented here by hand, so every persisted field needs its own
 * realmGet$/realmSet$ pair below. A new field must get such a pair, and its getter and setter must
 * route through it.
 */
public class ArticleRealmObject extends RealmObject
        implements cn_brilelix_partybuild_ui_home_data_ArticleRealmObjectRealmProxyInterface {
    /**
     * Title is the primary key, so two articles stored in Realm cannot share a title.
     */
    @PrimaryKey
    private String title;
    private String type;
    private String content;
    // 是否被选中
    private boolean checked;
    private String classify;
    private long columnId;
    private long id;
    private String url;
    private String img;
    private String date;
    private String summary;
    private String action;
    private int readNums;
    private int loginType;
    /**
     * An integer image resource, set by the two-argument constructor; it is separate from img,
     * which is a string.
     */
    private int imgRes;
    /**
     * Static and mutable, so every caller sees and changes the same list. It is not persisted with
     * the Realm objects, and nothing in this class clears it.
     */
    public static List<ArticleRealmObject> selectedArticleList = new ArrayList<>();
    public static List<ArticleRealmObject> unselectedArticleList = new ArrayList<>();

    /**
     * When Realm creates its proxy subclass, this check is true and the proxy attaches its Realm
     * context before any accessor runs. For a plain new ArticleRealmObject() it is false and the
     * object stays unmanaged.
     */
    public ArticleRealmObject() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the context first, then writes through realmSet$ so that on a proxy the values reach
     * the managed row. Every other field keeps its Java default: null, 0 or false.
     */
    public ArticleRealmObject(String title, int imgRes) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title(title);
        realmSet$imgRes(imgRes);
    }

    /**
     * Like every accessor below, this delegates to the realm accessor rather than reading the
     * field, because on a managed proxy the data is not held in the Java field.
     */
    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getClassify() {
        return realmGet$classify();
    }

    public void setClassify(String classify) {
        realmSet$classify(classify);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public boolean isChecked() {
        return realmGet$checked();
    }

    public void setChecked(boolean checked) {
        realmSet$checked(checked);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getImg() {
        return realmGet$img();
    }

    public void setImg(String img) {
        realmSet$img(img);
    }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getColumnId() {
        return realmGet$columnId();
    }

    public void setColumnId(long columnId) {
        realmSet$columnId(columnId);
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public void setSummary(String summary) {
        realmSet$summary(summary);
    }

    public String getAction() {
        return realmGet$action();
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public int getReadNums() {
        return realmGet$readNums();
    }

    public void setReadNums(int readNums) {
        realmSet$readNums(readNums);
    }

    public int getImgRes() {
        return realmGet$imgRes();
    }

    public void setImgRes(int imgRes) {
        realmSet$imgRes(imgRes);
    }

    public int getLoginType() {
        return realmGet$loginType();
    }

    public void setLoginType(int loginType) {
        realmSet$loginType(loginType);
    }

    @Override
    public String toString() {
        // Prints only title, content, classify and type, under the label Article. Reading them
        // through realmGet$ means a managed object prints its stored values.
        return "Article{" +
                "title='" + realmGet$title() + '\'' +
                ", content='" + realmGet$content() + '\'' +
                ", classify='" + realmGet$classify() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                '}';
    }

    /**
     * These plain field accessors serve the unmanaged case only. A managed proxy overrides each
     * one, so logic placed here would never run on managed objects.
     */
    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public boolean realmGet$checked() {
        return checked;
    }

    @Override
    public String realmGet$classify() {
        return classify;
    }

    @Override
    public long realmGet$columnId() {
        return columnId;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public int realmGet$imgRes() {
        return imgRes;
    }

    @Override
    public int realmGet$loginType() {
        return loginType;
    }

    @Override
    public int realmGet$readNums() {
        return readNums;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public void realmSet$checked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void realmSet$classify(String classify) {
        this.classify = classify;
    }

    @Override
    public void realmSet$columnId(long columnId) {
        this.columnId = columnId;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$img(String img) {
        this.img = img;
    }

    @Override
    public void realmSet$imgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public void realmSet$loginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void realmSet$readNums(int readNums) {
        this.readNums = readNums;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
