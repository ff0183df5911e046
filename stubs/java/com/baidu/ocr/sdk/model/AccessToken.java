package com.baidu.ocr.sdk.model;

/**
 * 百度 OCR 授权 AccessToken 的替身。
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return accessToken;
    }
}
