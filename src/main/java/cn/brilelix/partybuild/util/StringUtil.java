package cn.brilelix.partybuild.util;

/**
 * 字符串判断工具
 */
public class StringUtil {

    /**
     * 非 null 且长度大于 0 (空格和文字 "null" 也算有内容)
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 有实际内容: 非 null、去掉首尾空白后不为空, 且不是服务端常见的文字 "null"
     */
    public static boolean isNotNull(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        return s.length() > 0 && !"null".equalsIgnoreCase(s);
    }

    /**
     * 两个字符串是否相等, 可以传 null (两个都为 null 时相等)
     */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
