/*
 * One row of a personal dynamics list, tagged by showType: a header row built with a MyInfo of
 * profile figures, or a content row built with a list of PartyCircleDynamic. Each constructor
 * fills only its own payload, so the other getter returns null until its setter is called. The
 * nested MyInfo keeps all its figures as strings, ready to display without formatting.
 */
package cn.brilelix.partybuild.ui.partycircle.data;

import java.util.List;

public class MyDynamic {

    /**
     * Row type values stored in showType; neither constructor checks that the showType passed
     * matches the payload passed.
     */
    public static final int MYDYNAMIC_HEAD = 0;
    public static final int MYDYNAMIC_CONTENT = 1;

    private int showType;
    private MyInfo mMyInfo;
    /**
     * Stored by reference, so later changes to the caller's list show up here as well.
     */
    private List<PartyCircleDynamic> mPartyCircleDynamic;

    public MyDynamic(int showType, MyInfo myInfo) {
        this.showType = showType;
        mMyInfo = myInfo;
    }

    public MyDynamic(int showType, List<PartyCircleDynamic> partyCircleDynamic) {
        this.showType = showType;
        mPartyCircleDynamic = partyCircleDynamic;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public MyInfo getMyInfo() {
        return mMyInfo;
    }

    public void setMyInfo(MyInfo myInfo) {
        mMyInfo = myInfo;
    }

    public List<PartyCircleDynamic> getPartyCircleDynamic() {
        return mPartyCircleDynamic;
    }

    public void setPartyCircleDynamic(List<PartyCircleDynamic> partyCircleDynamic) {
        mPartyCircleDynamic = partyCircleDynamic;
    }

    public static class MyInfo {
        private String icon;
        private String name;
        private String attention;//关注的人数
        private String fans;//粉丝
        private String dynamic;//动态
        private String praise;//点赞

        /**
         * Stores the six values exactly as given, with no parsing or null checks; the counts
         * arrive already as text.
         */
        public MyInfo(String icon, String name, String attention, String fans, String dynamic, String praise) {
            this.icon = icon;
            this.name = name;
            this.attention = attention;
            this.fans = fans;
            this.dynamic = dynamic;
            this.praise = praise;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getDynamic() {
            return dynamic;
        }

        public void setDynamic(String dynamic) {
            this.dynamic = dynamic;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }
    }
}
