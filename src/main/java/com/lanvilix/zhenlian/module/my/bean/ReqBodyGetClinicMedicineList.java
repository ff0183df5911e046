/*
 * Carries the keyword, query type and sort order from the constructor. status stays null unless it
 * is set afterwards, as FragmentMedicine does with "1".
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 诊所库存药品查询条件
 */
public class ReqBodyGetClinicMedicineList {

    public String keyword;
    public String queryType;
    public String sortOrder;
    public String status;

    public ReqBodyGetClinicMedicineList(String keyword, String queryType, String sortOrder) {
        this.keyword = keyword;
        this.queryType = queryType;
        this.sortOrder = sortOrder;
    }
}
