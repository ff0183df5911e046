package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * 百度 OCR 结果回调 OnResultListener 的替身。
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
