/*
 * Exposes one read-only money value as a double, 0.0 until assigned.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 用户钱包余额
 */
public class BalanceBean {

    private double money;

    public double getMoney() {
        return money;
    }
}
