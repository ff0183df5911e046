/*
 * Request body with one public order id, null until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 解锁订单占用的库存
 */
public class ReqBodyUnLockStock {

    public String orderId;
}
