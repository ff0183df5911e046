/*
 * Started-only Service: onBind returns null, so binding to it yields no binder.
 */
package com.lanvilix.zhenlian.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送 SDK 的常驻服务
 */
public class ZLPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
