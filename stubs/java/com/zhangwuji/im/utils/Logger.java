package com.zhangwuji.im.utils;

import android.util.Log;

/**
 * IM 客户端日志 Logger 的替身：写入 Android 日志，标签为类名。
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
