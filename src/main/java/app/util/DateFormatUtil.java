package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateFormatUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** 今天，yyyy-MM-dd */
    public static String today() {
        return formatDate("yyyy-MM-dd");
    }

    public static String getCurrentDate() {
        return today();
    }

    /** 当前时间按 pattern 格式化 */
    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 解析失败返回 null */
    public static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parse(date, pattern);
    }

    /** yyyy-MM-dd HH:mm:ss 的时间改写成 pattern；解析不了的原样返回 */
    public static String format(String dateTime, String pattern) {
        Date date = parse(dateTime, DATE_TIME);
        return date == null ? dateTime : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
