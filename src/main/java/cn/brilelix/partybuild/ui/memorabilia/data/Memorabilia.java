/*
 * Mutable holder for one chronicle entry. Every field except id is a string, and the year and
 * month-day are kept as text in two separate fields rather than as one date.
 */
package cn.brilelix.partybuild.ui.memorabilia.data;

/**
 * 大事记的一条；“历史上的今天”那条另带 moreUrl(更多今天的大事记)。
 */
public class Memorabilia {
    private long id;
    private String title;
    private String content;
    //发生年份，如 1921
    private String occurYear;
    //发生月日，如 07-01
    private String occurMonthAndDay;
    //详情网页
    private String toUrl;
    //更多“历史上的今天”列表地址
    private String moreUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOccurYear() {
        return occurYear;
    }

    public void setOccurYear(String occurYear) {
        this.occurYear = occurYear;
    }

    public String getOccurMonthAndDay() {
        return occurMonthAndDay;
    }

    public void setOccurMonthAndDay(String occurMonthAndDay) {
        this.occurMonthAndDay = occurMonthAndDay;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    /**
     * Null unless set, so callers test it before building a more link for any entry.
     */
    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
}
