package com.lanvilix.zhenlian.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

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

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppInitializer.initSdks();
    }
}
