package com.baidu.ocr.sdk.exception;

/**
 * 百度 OCR 错误 OCRError 的替身。
 */
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
