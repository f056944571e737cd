package cn.brilelix.partybuild.ui.voluntaryservice.data;

/**
 * 爱心榜-认领心愿个数排行的一项 (nums 为认领心愿个数)。personId 为 -1092 的项是"前三名"网格的占位行。
 */
public class LoveWishClaim extends LoveVolActiNums {

    public LoveWishClaim() {
    }

    /**
     * 只设置 personId, 用于构造前三名的占位项
     */
    public LoveWishClaim(long personId) {
        super(personId);
    }
}
