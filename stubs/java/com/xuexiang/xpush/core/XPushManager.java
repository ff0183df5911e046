package com.xuexiang.xpush.core;

import com.xuexiang.xpush.core.queue.IMessageObserver;

/**
 * XPush 推送管理 XPushManager 的替身：没有网络，收不到推送，所以不会回调观察者。
 */
public class XPushManager {
    private static final XPushManager INSTANCE = new XPushManager();

    public static XPushManager get() {
        return INSTANCE;
    }

    /**
     * The observer is not kept, while the library's manager adds it to its observer list.
     */
    public void register(IMessageObserver observer) {
    }
}
