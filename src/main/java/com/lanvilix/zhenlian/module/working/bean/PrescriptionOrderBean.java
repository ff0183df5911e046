/*
 * Holds one read-only int payment flag that defaults to 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 处方订单支付状态
 */
public class PrescriptionOrderBean {

    private int isPay;

    public int getIsPay() {
        return isPay;
    }
}
