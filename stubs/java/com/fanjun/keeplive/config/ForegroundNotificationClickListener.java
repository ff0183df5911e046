package com.fanjun.keeplive.config;

import android.content.Context;
import android.content.Intent;

/**
 * 保活库 KeepLive 的前台通知点击回调 ForegroundNotificationClickListener 的替身。
 */
public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
