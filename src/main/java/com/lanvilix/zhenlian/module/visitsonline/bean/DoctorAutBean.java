package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * 医师认证
 */
public class DoctorAutBean {

    private int auditStatus;

    public int getAuditStatus() {
        return auditStatus;
    }
}
