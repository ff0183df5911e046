package com.lanvilix.zhenlian.module.patients.info;

/**
 * 诊断记录（打印处方笺用）
 */
public class RecordInfo {

    private String id;
    private String medicineType;
    private String createTime;
    private String presMode;
    private String keshi;
    private String patientUserName;
    private String patientSex;
    private String patientBirthday;
    private String illnessReason;
    private String illnessResult;
    private double deratePrice;
    private double totalPrice;
    private String createUserName;

    public String getId() {
        return id;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPresMode() {
        return presMode;
    }

    public String getKeshi() {
        return keshi;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public double getDeratePrice() {
        return deratePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}
