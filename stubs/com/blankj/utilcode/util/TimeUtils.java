// Stand-in for com.blankj.utilcode.util.TimeUtils (AndroidUtilCode library): the current-time strings.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss。 */
    public static String getNowString() {
        return getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    /** 按 format 格式化的当前时间。 */
    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }
}
