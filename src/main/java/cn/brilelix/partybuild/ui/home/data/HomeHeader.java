/*
 * Single string field holding the score as text. It is null until set and is not parsed here.
 */
package cn.brilelix.partybuild.ui.home.data;

/**
 * 首页头部：党员积分。
 */
public class HomeHeader {
    //积分
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
