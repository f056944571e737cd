/*
 * Holds one entry of the volunteer home data, with plain getters and setters and no checks. The
 * same class serves both entry tiles and activity columns, so which fields carry data depends on
 * the list the entry came from; unset fields stay null or 0. Each column owns a list of nested
 * DataBean rows, one per activity, and each row has its own detail url.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

import java.util.List;

/**
 * 志愿服务首页 (mobile/volIndex/getVolIndex) 的一项: topNums、volAction 中为入口 (标题 + 数量),
 * VolActivityList 中为活动栏目 (标题、更多地址 url、活动列表 data)。
 * progress 不来自服务端, 是横向翻页中的序号, 如 "1/3"。
 */
public class VoluService {

    private String title;//标题
    private int nums;//数量
    private String url;//更多页面的数据地址
    /**
     * Stays null until setData is called, so code iterating the data of a tile entry needs a null
     * check.
     */
    private List<DataBean> data;//栏目下的活动
    /**
     * Set on the client rather than parsed, so it stays null on a fresh entry until setProgress is
     * called.
     */
    private String progress;//翻页序号

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * 栏目下的一个志愿活动
     */
    public static class DataBean {

        private String actiTitle;//活动标题
        private String actiPhotoUri;//活动图片
        private String serviceType1;//服务类型
        private int reportNums;//报名人数
        /**
         * Separate from the column's own url field, which points at the more-page data.
         */
        private String url;//活动详情页地址

        public String getActiTitle() {
            return actiTitle;
        }

        public void setActiTitle(String actiTitle) {
            this.actiTitle = actiTitle;
        }

        public String getActiPhotoUri() {
            return actiPhotoUri;
        }

        public void setActiPhotoUri(String actiPhotoUri) {
            this.actiPhotoUri = actiPhotoUri;
        }

        public String getServiceType1() {
            return serviceType1;
        }

        public void setServiceType1(String serviceType1) {
            this.serviceType1 = serviceType1;
        }

        public int getReportNums() {
            return reportNums;
        }

        public void setReportNums(int reportNums) {
            this.reportNums = reportNums;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
