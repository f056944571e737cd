/*
 * Holds one section of the micro-lecture screen. The type picks a head, grid or vertical layout,
 * and the section may carry a list of lectures, a title and a url. The three constructors fill
 * different subsets of these fields, and any field a constructor skips stays null until its setter
 * is called.
 */
package cn.brilelix.partybuild.ui.education.data;

import java.util.List;

/**
 * 微党课
 */
public class OnlineLecturesContainer {
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_VERTICAL = 3;

    private int type;
    private String title;
    private List<OnlineLectures> mOnlineLectures;
    private String url;//url

    /**
     * The list comes before the title in the parameter order. Callers passing two Strings must
     * give title first, then url.
     */
    public OnlineLecturesContainer(int type, List<OnlineLectures> onlineLectures, String title, String url) {
        this.mOnlineLectures = onlineLectures;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    /**
     * Only the type is set, so getOnlineLectures, getTitle and getUrl return null until their
     * setters are called.
     */
    public OnlineLecturesContainer(int type) {
        this.type = type;
    }

    /**
     * Sets the type and the lecture list. The title and url stay null.
     */
    public OnlineLecturesContainer(int type, List<OnlineLectures> onlineLectures) {
        this.type = type;
        this.mOnlineLectures = onlineLectures;
    }

    public List<OnlineLectures> getOnlineLectures() {
        return mOnlineLectures;
    }

    public void setOnlineLectures(List<OnlineLectures> onlineLectures) {
        this.mOnlineLectures = onlineLectures;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
