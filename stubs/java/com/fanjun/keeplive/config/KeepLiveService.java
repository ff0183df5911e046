package com.fanjun.keeplive.config;

/**
 * 保活库 KeepLive 的保活服务回调 KeepLiveService 的替身。
 */
public interface KeepLiveService {
    void onWorking();

    void onStop();
}
