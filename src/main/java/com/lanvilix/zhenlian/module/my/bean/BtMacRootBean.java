/*
 * Holds a list of devices, each exposing only an equipment id string. The class itself never
 * assigns the list, so it starts null.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

/**
 * 已登记的蓝牙打印机列表
 */
public class BtMacRootBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一台设备 */
    public static class ListBean {

        private String equipmentId;

        public String getEquipmentId() {
            return equipmentId;
        }
    }
}
