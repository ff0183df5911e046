/*
 * Pairs one default coupon with a coupon list. Either may be null, since the class never assigns
 * them.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

/**
 * 可用优惠券：默认选中的一张和全部可用的
 */
public class CouponsMaxBean {

    private CouponBean defaultX;
    private List<CouponBean> tuserCoupons;

    public CouponBean getDefaultX() {
        return defaultX;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }
}
