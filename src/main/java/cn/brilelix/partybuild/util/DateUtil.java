/*
 * String and Calendar helpers for dates: formatting and parsing use a new SimpleDateFormat in the
 * default locale on each call, and the parsing helpers turn failure into null or into the
 * unchanged input rather than throwing. The number helpers scan digit runs with one shared
 * precompiled pattern.
 */
package cn.brilelix.partybuild.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具
 */
public class DateUtil {

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * 按格式输出日历时间, 例如 clanderTodatetime(c, "yyyy-MM") 得到 "2019-03"
     */
    public static String clanderTodatetime(Calendar calendar, String format) {
        if (calendar == null) {
            return "";
        }
        return dateToStr(format, calendar.getTime());
    }

    /**
     * 按格式输出日期; date 为 null 时返回 ""
     */
    public static String dateToStr(String format, Date date) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and these static
        // methods share no formatter.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 按格式解析日期, 只解析开头符合格式的部分 ("2019-03-05 10:22:00" 用 "yyyy-MM-dd" 得到当天);
     * 解析不了返回 null
     */
    public static Date strToDate(String format, String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 用同一格式解析再输出, 去掉格式之外的部分, 例如 ("yyyy-mm-dd", "2019-03-05 10:22:00") 得到 "2019-03-05";
     * 解析不了时原样返回
     */
    public static String strToStr(String format, String str) {
        // Round-tripping through Date keeps exactly the fields the format names and drops the rest
        // of the text.
        Date date = strToDate(format, str);
        if (date == null) {
            return str == null ? "" : str;
        }
        return dateToStr(format, date);
    }

    /**
     * 年月日的中文写法, 例如 "2010-07-01" 得到 "2010年07月01日"; 解析不了时原样返回
     */
    public static String getYMD(String str) {
        Date date = strToDate("yyyy-MM-dd", str);
        if (date == null) {
            return str == null ? "" : str;
        }
        return dateToStr("yyyy年MM月dd日", date);
    }

    /**
     * 取字符串里的年份 (第一个四位数字), 例如 "2019-03" 或 "2019年03月" 得到 2019; 没有时为今年
     */
    public static int getYearInt(String str) {
        if (str != null) {
            Matcher m = DIGITS.matcher(str);
            // Takes the first run of exactly four digits; a run like 20190305 is eight digits long
            // and is skipped, so that string yields the current year.
            while (m.find()) {
                if (m.group().length() == 4) {
                    return Integer.parseInt(m.group());
                }
            }
        }
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 两个日历相差的月数 (end - start, 只看年和月), 例如 2019-01 到 2019-03 为 2
     */
    public static int getMonth(Calendar start, Calendar end) {
        // Calendar.MONTH is zero-based in both calendars, so the offset cancels; e.g. December
        // 2019 to January 2020 gives 12 + 0 - 11 = 1, and a start later than the end gives a
        // negative count.
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    /**
     * 月份标签: "3"、"03"、"2019-03" 都得到 "3月"; 找不到月份时原样返回
     */
    public static String getMonth(String str) {
        if (str == null) {
            return "";
        }
        String month = null;
        Matcher m = DIGITS.matcher(str);
        while (m.find()) {
            String g = m.group();
            // The first run of one or two digits wins, so in 2019-03 the four-digit year is
            // skipped and 03 is taken.
            if (g.length() <= 2) {
                month = g;
                break;
            }
        }
        if (month == null) {
            return str;
        }
        // parseInt drops the leading zero, so 03 becomes 3.
        return Integer.parseInt(month) + "月";
    }

    /**
     * 昨天此时
     */
    public static Date yesterday() {
        Calendar calendar = Calendar.getInstance();
        // add rolls over month and year boundaries, so on the first of March this gives the last
        // day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }
}
