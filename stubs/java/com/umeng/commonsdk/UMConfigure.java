/*
 * Empty bodies here; the Umeng SDK starts its services in these calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟基础库 UMConfigure 的替身：没有网络，初始化不连接服务器。
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
