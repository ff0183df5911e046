/*
 * Throttles calls with one static timestamp shared by all callers, so a call from one place can
 * block a call from another.
 */
package utils;

import android.os.SystemClock;

/**
 * 防止短时间内重复触发
 */
public class ClickUtils {
    private static long lastTime;

    /** 距上次放行不足 ms 毫秒返回 true；否则放行并记下时间 */
    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        // A lastTime of 0 means nothing has passed yet, and rejected calls leave the timestamp
        // alone; with ms 500, calls at 1000, 1300 and 1600 pass, are rejected and pass.
        if (lastTime != 0 && now - lastTime < ms) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
