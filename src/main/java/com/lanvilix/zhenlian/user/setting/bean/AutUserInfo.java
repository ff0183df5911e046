/*
 * Collects settlement account and identity details for merchant verification. Every field has a
 * setter, but only bankName, bankAccountName, bankAccountNo and idNo have getters. The class is
 * Serializable, so a filled instance can be passed between screens in a Bundle.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

/**
 * 商户认证的结算账户信息
 */
public class AutUserInfo implements Serializable {

    private String depositBank;
    private String bankName;
    private String bankAccountName;
    private String bankAccountNo;
    /**
     * An int, so it defaults to 0 until set, whereas the string fields default to null.
     */
    private int bankCountyId;
    private String phone;
    private String idNo;
    /**
     * The two ID image references are stored only as strings; nothing here loads or checks them.
     */
    private String idFrontUrl;
    private String idBackUrl;
    /**
     * The sign and expiry dates are plain strings; no format or ordering between them is checked
     * here.
     */
    private String idSignDate;
    private String idExpiryDate;

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankCountyId(int bankCountyId) {
        this.bankCountyId = bankCountyId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdFrontUrl(String idFrontUrl) {
        this.idFrontUrl = idFrontUrl;
    }

    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public void setIdSignDate(String idSignDate) {
        this.idSignDate = idSignDate;
    }

    public void setIdExpiryDate(String idExpiryDate) {
        this.idExpiryDate = idExpiryDate;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIdNo() {
        return idNo;
    }
}
