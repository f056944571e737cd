/*
 * Static format checks for phone numbers and passwords, each built on a precompiled regex and
 * returning false for null.
 */
package cn.brilelix.partybuild.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckValidity {

    /** 大陆手机号: 11 位, 1 开头, 第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 密码: 6-16 位字母或数字 */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * 是否手机号, 例如 13800138000
     */
    public static boolean isMobile(String phone) {
        // matches() requires the whole string to fit, so a 12-digit number such as 138001380001
        // fails.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 密码格式是否合格: 6-16 位字母或数字
     */
    public static boolean isGoodPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
