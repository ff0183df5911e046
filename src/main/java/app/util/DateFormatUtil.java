/*
 * Formats and parses dates with SimpleDateFormat in the China locale, building a new formatter on
 * every call so no formatter is shared between threads; getCurrentDate returns the same string as
 * today, and parseDate simply calls parse.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateFormatUtil {
    /** 今天，yyyy-MM-dd */
    public static String today() {
        return formatDate("yyyy-MM-dd");
    }

    public static String getCurrentDate() {
        return today();
    }

    /** 当前时间按 pattern 格式化 */
    public static String formatDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** 解析失败返回 null */
    public static Date parse(String date, String pattern) {
        try {
            // Text the pattern cannot read gives null, but an invalid pattern still throws
            // IllegalArgumentException from the constructor.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parse(date, pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
