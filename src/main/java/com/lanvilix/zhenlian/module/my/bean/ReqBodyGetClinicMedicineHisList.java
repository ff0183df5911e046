/*
 * Carries a date string and a user id set by the constructor. optTypeList is public and stays null
 * until a caller assigns it.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

/**
 * 盘点历史查询条件
 */
public class ReqBodyGetClinicMedicineHisList {

    public String date;
    public int userId;
    public List<String> optTypeList;

    public ReqBodyGetClinicMedicineHisList(String date, int userId) {
        this.date = date;
        this.userId = userId;
    }
}
