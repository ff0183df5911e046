/*
 * Query body whose constructor fills only department, keyword and org id. Every other field stays
 * null until assigned, and the boxed number types keep unset values null rather than 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 处方列表查询条件
 */
public class ReqBodyCipherPrescription {

    public String keshi;
    public String keyword;
    public Long orgId;
    public String medicineType;
    public String typeName;
    public String groups;
    public String sortColumn;
    public String sortModel;
    public Integer colPlatShare;
    public Long manufacturerOrgId;
    public String manufacturer;
    public String type;

    public ReqBodyCipherPrescription(String keshi, String keyword, Long orgId) {
        this.keshi = keshi;
        this.keyword = keyword;
        this.orgId = orgId;
    }
}
