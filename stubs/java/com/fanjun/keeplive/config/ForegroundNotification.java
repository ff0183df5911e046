package com.fanjun.keeplive.config;

/**
 * 保活库 KeepLive 的前台通知 ForegroundNotification 的替身（替身不发通知）。
 */
public class ForegroundNotification {
    /**
     * All four arguments ignored.
     */
    public ForegroundNotification(String title, String description, int iconRes, ForegroundNotificationClickListener clickListener) {
    }
}
