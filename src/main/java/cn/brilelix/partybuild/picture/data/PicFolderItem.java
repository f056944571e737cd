/*
 * Plain holder for one image folder's summary, with its cover image path, name, directory and
 * image count. Values are set and read only through accessors, with no checks.
 */
package cn.brilelix.partybuild.picture.data;

/**
 * 图片文件夹: 封面图片, 文件夹名, 目录路径和图片数
 */
public class PicFolderItem {

    /** 封面图片的路径 (文件夹中最新的一张) */
    private String coverImagePath;
    /** 文件夹显示名 */
    private String name;
    /** 文件夹的绝对路径 */
    private String dirPath;
    /** 文件夹中的图片数 */
    private int count;

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public int getCount() {
        return count;
    }

    /**
     * count stays 0 until a caller sets it.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
