package com.umeng.socialize.bean;

/**
 * 友盟分享平台枚举 SHARE_MEDIA 的替身。
 */
public enum SHARE_MEDIA {
    WEIXIN
}
