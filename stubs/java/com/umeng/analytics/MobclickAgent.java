/*
 * Every method is empty here, while the Umeng agent records and reports these page, session and
 * event statistics.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计 MobclickAgent 的替身：没有网络，页面、会话与事件统计不上报。
 */
public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
