/*
 * Holds push registration data that is only written: every field has a setter and none has a
 * getter, so this class never reads its values back.
 */
package com.lanvilix.zhenlian.user.setting.bean;

/**
 * 推送注册信息
 */
public class PushInfo {

    private int userId;
    private String registerId;
    /**
     * The int fields default to 0 when their setters are not called.
     */
    private int num;
    private int systemType;
    private int oemAppid;
    private String deviceModel;
    private String device;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
