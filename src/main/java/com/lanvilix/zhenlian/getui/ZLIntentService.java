/*
 * IntentService whose handlers are all empty: each intent is received on the worker thread and
 * dropped, and the keep-alive start and stop callbacks do nothing.
 */
package com.lanvilix.zhenlian.getui;

import android.app.IntentService;
import android.content.Intent;

import com.fanjun.keeplive.config.KeepLiveService;

/**
 * 推送 SDK 的消息服务，也作保活服务的回调
 */
public class ZLIntentService extends IntentService implements KeepLiveService {

    public ZLIntentService() {
        // Names the worker thread.
        super("ZLIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onWorking() {
    }

    @Override
    public void onStop() {
    }
}
