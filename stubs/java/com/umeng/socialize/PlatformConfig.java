/*
 * Empty here; the SDK stores these keys.
 */
package com.umeng.socialize;

/**
 * 友盟分享 PlatformConfig 的替身：平台参数不用于任何网络请求。
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
