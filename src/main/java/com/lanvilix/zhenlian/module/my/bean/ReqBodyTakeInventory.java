/*
 * Pairs a medicine id string with an int stock count, both public and set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 一味药的盘点数量
 */
public class ReqBodyTakeInventory {

    public String medicineId;
    public int stock;

    public ReqBodyTakeInventory(String medicineId, int stock) {
        this.medicineId = medicineId;
        this.stock = stock;
    }
}
