/*
 * Describes one processing line: a display type string, a medicine name, an int sale total and a
 * double total price. All are read-only, with no setters.
 */
package com.lanvilix.zhenlian.module.patients.bean;

/**
 * 药品加工记录
 */
public class ProcessRecordBean {

    private String appShowProcessType;
    private String medicineName;
    private int saleTotal;
    private double totalPrice;

    public String getAppShowProcessType() {
        return appShowProcessType;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
