/*
 * Checks and requests runtime permissions through the support library: hasPermission and
 * verifyPermission both test each permission with checkSelfPermission, verifyPermission asks only
 * for those not yet granted, and verifyCommonPermission applies it to the fixed common set.
 */
package cn.brilelix.partybuild.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /** verifyCommonPermission 的请求码 */
    public static final int REQUEST_COMMON_PERMISSION = 1001;

    /** 登录时申请的常用权限 */
    public static final String[] COMMON_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 是否已全部授予
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请还没有授予的权限, 结果回到 activity 的 onRequestPermissionsResult(requestCode, ...)
     */
    public static void verifyPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no dialog is shown and onRequestPermissionsResult is
        // not called, so callers cannot wait on that callback.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 申请常用权限 (电话状态、存储、相机、定位)
     */
    public static void verifyCommonPermission(Activity activity) {
        // The activity's result callback tells this request apart by comparing the code with
        // REQUEST_COMMON_PERMISSION.
        verifyPermission(activity, COMMON_PERMISSIONS, REQUEST_COMMON_PERMISSION);
    }
}
