package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * 百度 OCR 本地质量控制 CameraNativeHelper 的替身：没有本地 so 库，初始化回报加载 so 失败（错误码 10）。
 */
public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(10, new UnsatisfiedLinkError("native quality control library not present"));
    }
}
