/*
 * Holds one page of medicines and a total, which FragmentMedicine compares with the rows it has
 * loaded to decide when to stop paging.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

/**
 * 库存药品分页结果
 */
public class ParseMedicineList {

    private int total;
    private List<MedicineInfo> list;

    public int getTotal() {
        return total;
    }

    public List<MedicineInfo> getList() {
        return list;
    }
}
