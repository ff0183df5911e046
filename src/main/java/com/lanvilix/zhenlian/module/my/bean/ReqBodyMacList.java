/*
 * Wraps a single equipment id string, set once by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 蓝牙设备查询条件
 */
public class ReqBodyMacList {

    public String equipmentId;

    public ReqBodyMacList(String equipmentId) {
        this.equipmentId = equipmentId;
    }
}
