/*
 * Measures and empties on-disk cache: getSize walks a file tree summing bytes and formats the
 * total, while cleanInternalCache deletes everything below the app cache directory, depth first.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存 (/data/data/包名/cache) 里的全部内容, 目录本身保留
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /**
     * 文件或目录的总大小, 格式化为 "0KB"、"12.5KB"、"1.2MB" 这样的文字
     */
    public static String getSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 文件或目录的总字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or an unreadable directory; such a subtree counts
        // as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转文字
     */
    public static String getFormatSize(double size) {
        // Picks the largest unit whose value is at least 1, e.g. 1536 bytes gives kb 1.5 and the
        // result 1.5KB.
        double kb = size / 1024;
        if (kb < 1) {
            // Below one kilobyte whole bytes are kept, e.g. 500 gives 500B; zero or negative sizes
            // give 0KB.
            return size <= 0 ? "0KB" : new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // stripTrailingZeros turns 2.00 into 2, and toPlainString keeps a value like 20.00 as
            // 20 instead of 2E+1.
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "GB";
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
