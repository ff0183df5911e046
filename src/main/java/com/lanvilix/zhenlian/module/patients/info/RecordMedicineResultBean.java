package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

/**
 * 处方中一类药（如输液、中药饮片）
 */
public class RecordMedicineResultBean {

    private String medicineType;
    private double totalPrice;
    private int saleTotal;
    private String take;
    private List<RecordMedicineInfo> detailList;

    public String getMedicineType() {
        return medicineType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public String getTake() {
        return take;
    }

    public List<RecordMedicineInfo> getDetailList() {
        return detailList;
    }
}
