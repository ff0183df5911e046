/*
 * Request body holding a push client id and an app id, both set in the constructor.
 */
package com.lanvilix.zhenlian.module.message.bean;

/**
 * 绑定推送设备
 */
public class ReqBodyPushCid {

    public String clientId;
    public String appId;

    public ReqBodyPushCid(String clientId, String appId) {
        this.clientId = clientId;
        this.appId = appId;
    }
}
