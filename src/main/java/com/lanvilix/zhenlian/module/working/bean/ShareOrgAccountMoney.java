/*
 * Read-only double balance that stays 0 when nothing populates it.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 在共享机构的账户余额
 */
public class ShareOrgAccountMoney {

    private double accountMoney;

    public double getAccountMoney() {
        return accountMoney;
    }
}
