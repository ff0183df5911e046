/*
 * Static helpers for display strings and null-safe emptiness checks.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、数量的显示和空串判断
 */
public class MoneyFormatUtils {

    /** 至多两位小数，去掉末尾的 0 */
    public static String format(double value) {
        // Half-up to two places, then strip: 12.345 gives 12.35, 3.10 gives 3.1, and 100.00 gives
        // 100 because toPlainString avoids 1E+2.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Strings of only whitespace count as blank but not as empty.
        return s == null || s.trim().length() == 0;
    }
}
