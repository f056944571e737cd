/*
 * Holds the picture-grid settings that the picture activity reads when it builds its grid, decides
 * whether to show the add tile, enforces the picture limit and assembles the submitted form. Every
 * setter returns this, so the settings can be chained in one expression. Until a setter is called,
 * every flag is false and both counts are 0, except the column count, which starts at 4. A limit
 * of 0 disables the count check in the activity.
 */
package cn.brilelix.partybuild.ui.base.activity;

/**
 * 用于activity 布局中图片选择的配置
 */
public class BasePicConfigerBuilder {
    // 图片选择布局，设置默认选择图片的icon
    private int defaultAddPicIcon;
    // 图片选择布局，是否必须选择
    private boolean mustHasPicture;
    // 图片选择布局，是否单张选择，true是，false多张
    private boolean isSingleChoisePic;
    // 图片选择布局，设置RecyclerView的 列数
    private int spanPicCount = 4;
    // 图片选择布局，只可读模式
    private boolean onlyReadablePic;
    //图片选择布局，添加图标 显示在图片最前
    private boolean addMenuIsFirstPic;
    //提交表单时是否附带附件列表
    private boolean needAttachment;
    //隐藏添加图片的menu
    private boolean hideAddPicMenu;
    //选择图片的限制个数，为0表示不限数量，
    private int limitPicCount;

    public boolean isHideAddPicMenu() {
        return hideAddPicMenu;
    }

    /**
     * When true, setDefaultSelector returns at once, so no add tile is ever put into the grid
     * list.
     */
    public BasePicConfigerBuilder setHideAddPicMenu(boolean hideAddPicMenu) {
        this.hideAddPicMenu = hideAddPicMenu;
        return this;
    }

    public int getDefaultAddPicIcon() {
        return defaultAddPicIcon;
    }
    /**
     * 图片选择布局，设置默认选择图片的icon
     * @param defaultAddPicIcon
     */
    public BasePicConfigerBuilder setDefaultAddPicIcon(int defaultAddPicIcon) {
        this.defaultAddPicIcon = defaultAddPicIcon;
        return this;
    }

    public boolean isMustHasPicture() {
        return mustHasPicture;
    }
    /**
     * 图片选择布局，是否必须选择
     * @param mustHasPicture
     */
    public BasePicConfigerBuilder setMustHasPicture(boolean mustHasPicture) {
        this.mustHasPicture = mustHasPicture;
        return this;
    }

    public boolean isSingleChoisePic() {
        return isSingleChoisePic;
    }
    /**
     * 图片选择布局，是否单张选择，true是，false多张
     * @param singleChoisePic
     */
    public BasePicConfigerBuilder setSingleChoisePic(boolean singleChoisePic) {
        isSingleChoisePic = singleChoisePic;
        return this;
    }

    public int getSpanPicCount() {
        return spanPicCount;
    }
    /**
     * 图片选择布局，设置RecyclerView的 列数
     * @param spanPicCount
     */
    public BasePicConfigerBuilder setSpanPicCount(int spanPicCount) {
        // The activity reads this value once, when it builds the grid. It uses it both as the
        // GridLayoutManager column count and as the adapter's constructor argument.
        this.spanPicCount = spanPicCount;
        return this;
    }

    public boolean isOnlyReadablePic() {
        return onlyReadablePic;
    }

    /**
     * 图片选择布局，只可读模式
     * @param onlyReadablePic
     */
    public BasePicConfigerBuilder setOnlyReadablePic(boolean onlyReadablePic) {
        this.onlyReadablePic = onlyReadablePic;
        return this;
    }

    public boolean isAddMenuIsFirstPic() {
        return addMenuIsFirstPic;
    }

    /**
     * When true, the add tile is inserted at index 0 and is not inserted again if it is already
     * there. Otherwise the tile is appended to the end of the list.
     */
    public BasePicConfigerBuilder setAddMenuIsFirstPic(boolean addMenuIsFirstPic) {
        this.addMenuIsFirstPic = addMenuIsFirstPic;
        return this;
    }

    public int getLimitPicCount() {
        return limitPicCount;
    }

    /**
     * 设置限制图片选择的个数
     * @param limitPicCount
     * @return
     */
    public BasePicConfigerBuilder setLimitPicCount(int limitPicCount) {
        // The activity compares this value against the number of real pictures, with the add tile
        // excluded, each time the add tile is tapped.
        this.limitPicCount = limitPicCount;
        return this;
    }

    public boolean isNeedAttachment() {
        return needAttachment;
    }

    /**
     * This flag matters only when at least one file id is being submitted, because the attachment
     * list is added to the form map only next to a non-empty fileIds string.
     */
    public BasePicConfigerBuilder setNeedAttachment(boolean needAttachment) {
        this.needAttachment = needAttachment;
        return this;
    }
}
