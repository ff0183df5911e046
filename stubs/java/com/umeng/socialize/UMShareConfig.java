package com.umeng.socialize;

/**
 * 友盟分享 UMShareConfig 的替身。
 */
public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
