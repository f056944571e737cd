package cn.brilelix.partybuild.net;

/**
 * 分页状态: 页码从 0 开始, 0 即第一页 (首次加载或下拉刷新), 加载更多时加一。pageCount 为服务端
 * 返回的页数, 列表基类在页码等于它时不再加载更多; 未设置时为 0, 即只有第一页。
 */
public class PageManager {

    /** 每页条数 */
    public static final int DEFAULT_PAGE_SIZE = 10;

    private int pageIndex;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageCount;

    /**
     * @param pageIndex 起始页码, 列表基类传 0
     */
    public PageManager(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Set from the server's "pageCount" or "totalPages" after each page arrives; optInt gives 0
     * when the field is missing.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
