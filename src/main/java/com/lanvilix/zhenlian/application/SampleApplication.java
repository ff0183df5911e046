/*
 * Process entry point: onCreate saves the Application in a static field for getIntance, then
 * starts third-party SDK setup. It also shares one main-looper Handler for posting work to the UI
 * thread.
 */
package com.lanvilix.zhenlian.application;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zhangwuji.im.imcore.service.IMService;

import app.util.AppInitializer;

/**
 * 应用入口
 */
public class SampleApplication extends Application {
    private static SampleApplication instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SampleApplication getIntance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    /** 启动 IM 服务（HomeActivity 随后绑定它） */
    public void startIMService() {
        // Starting the service, not only binding it, keeps it running after a client unbinds.
        startService(new Intent(this, IMService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SDK setup, so code run during setup can already reach getIntance.
        instance = this;
        AppInitializer.initSdks();
    }
}
