/*
 * Page result pairing a total count with a list of MedicineInfo; both are read-only, and the list
 * stays null until populated.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.List;

/**
 * 盘点历史分页结果
 */
public class StockMedicineList {

    private int total;
    private List<MedicineInfo> list;

    public int getTotal() {
        return total;
    }

    public List<MedicineInfo> getList() {
        return list;
    }
}
