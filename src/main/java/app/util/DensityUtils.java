/*
 * Converts dp to pixels or sp, and reads the status bar height from system resources.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * dp 值换成 sp 值：字号不随系统字体缩放变化
     */
    public static float convertSize(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With dp 14, density 3 and scaledDensity 3.3 this gives about 12.7 sp, which still draws
        // at 42px.
        return dp * metrics.density / metrics.scaledDensity;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns zero when the system dimension is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
