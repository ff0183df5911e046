package com.fanjun.keeplive;

import android.app.Application;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

/**
 * 保活库 KeepLive 的替身：不起守护进程与前台服务，只回调保活服务开始工作。
 */
public class KeepLive {
    public enum RunMode { ENERGY }

    public static void startWork(Application application, RunMode runMode, ForegroundNotification notification, KeepLiveService service) {
        // Nothing here ever calls onStop.
        service.onWorking();
    }
}
