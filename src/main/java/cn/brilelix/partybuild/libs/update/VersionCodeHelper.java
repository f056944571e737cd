/*
 * Lazily created singleton that reports the installed app's version name. It falls back to the
 * build-time BuildConfig.VERSION_NAME when the package lookup throws or gives an empty name.
 */
package cn.brilelix.partybuild.libs.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brilelix.partybuild.BuildConfig;

/**
 * 版本号工具: 从 PackageManager 读取当前安装的版本, 读不到时用 BuildConfig 的版本
 */
public class VersionCodeHelper {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile VersionCodeHelper instance;

    private VersionCodeHelper() {
    }

    public static VersionCodeHelper getInstance() {
        if (instance == null) {
            synchronized (VersionCodeHelper.class) {
                if (instance == null) {
                    instance = new VersionCodeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 当前版本名, 如 3.1.8
     */
    public String getCurrentVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null or empty versionName also falls through to the build-time value.
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // 读不到安装信息时用编译时的版本
        }
        return BuildConfig.VERSION_NAME;
    }
}
