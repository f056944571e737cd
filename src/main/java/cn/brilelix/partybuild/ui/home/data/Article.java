/*
 * Mutable holder for one article or column entry, plus four process-wide lists of column entries.
 * Instance fields start as null, 0 or false and change only through setters. The static lists
 * belong to the class, not to any instance, so every screen that reads or edits them sees the same
 * contents for the life of the process.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章/栏目条目：首页导航格子(appNav)、轮播图(appPicture)、分栏目列表(mobileVOs)与文章列表都解析成它。
 * Realm 中存的是 ArticleRealmObject，由 ArticleServer 两边互相拷贝。
 */
public class Article {
    private String title;
    //栏目分类：partyMember 属于党员栏目，其余属于党务栏目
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
    /**
     * readNums, loginType and imgRes are ints that stay 0 when not set, so an entry with no local
     * icon keeps imgRes 0.
     */
    private int readNums;
    //登录类型：2 为管理端
    private int loginType;
    //本地图标资源
    private int imgRes;

    /**
     * 党员端首页已选/未选栏目，全进程共用，一个栏目只应在其中一个列表里。
     */
    public static List<Article> selectedArticleList = new ArrayList<>();
    /**
     * Created once when the class loads and never reassigned here. To keep a column in only one
     * list, callers that move it must remove it from one list and add it to the other themselves.
     */
    public static List<Article> unselectedArticleList = new ArrayList<>();
    /**
     * 管理端首页已选/未选栏目。
     */
    public static List<Article> selectedArticleListSys = new ArrayList<>();
    /**
     * Separate from the two member lists above, so changes on the admin side leave the member side
     * unchanged.
     */
    public static List<Article> unselectedArticleListSys = new ArrayList<>();

    /**
     * Leaves every field at its default, so type, url and img are null until set.
     */
    public Article() {
    }

    /**
     * 只有标题和本地图标的格子，如“全部”。
     */
    public Article(String title, int imgRes) {
        // All other fields keep their defaults, so such an entry has id 0 and a null url and type.
        this.title = title;
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getReadNums() {
        return readNums;
    }

    public void setReadNums(int readNums) {
        this.readNums = readNums;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public String toString() {
        // Debug text covers only title, content, classify, type and checked. The ids, url and the
        // static lists are not shown.
        return "Article{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", classify='" + classify + '\'' +
                ", type='" + type + '\'' +
                ", checked=" + checked +
                '}';
    }
}
