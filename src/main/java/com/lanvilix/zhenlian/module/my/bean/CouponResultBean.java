/*
 * Pairs a coupon list with an int total; both are read-only and never assigned by the class.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

/**
 * 优惠券分页结果
 */
public class CouponResultBean {

    private int total;
    private List<CouponBean> list;

    public int getTotal() {
        return total;
    }

    public List<CouponBean> getList() {
        return list;
    }
}
