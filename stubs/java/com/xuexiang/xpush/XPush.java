package com.xuexiang.xpush;

/**
 * XPush 门面 XPush 的替身：没有网络。推送 token 与平台名取自系统属性 "xpush.token"、"xpush.platform"，
 * 未设置时 token 为 null、平台名为空串。
 */
public class XPush {
    public static String getPushToken() {
        return System.getProperty("xpush.token");
    }

    public static String getPlatformName() {
        return System.getProperty("xpush.platform", "");
    }
}
