package com.lanvilix.zhenlian.module.patients.info;

import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import java.util.List;

/**
 * 院外药房订单中一类药和它的加工
 */
public class SharmacyOrderMedicineBean {

    private List<RecordMedicineInfo> dataList;
    private List<ProcessRecordBean> processDetail;

    public List<RecordMedicineInfo> getDataList() {
        return dataList;
    }

    public List<ProcessRecordBean> getProcessDetail() {
        return processDetail;
    }
}
