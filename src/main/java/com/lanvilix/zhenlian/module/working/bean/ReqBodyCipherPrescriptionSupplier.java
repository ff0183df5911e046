/*
 * Query body built from a keyword alone; orgId, typeId and medicineType stay null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 供应商处方查询条件
 */
public class ReqBodyCipherPrescriptionSupplier {

    public String keyword;
    public Long orgId;
    public Integer typeId;
    public String medicineType;

    public ReqBodyCipherPrescriptionSupplier(String keyword) {
        this.keyword = keyword;
    }
}
