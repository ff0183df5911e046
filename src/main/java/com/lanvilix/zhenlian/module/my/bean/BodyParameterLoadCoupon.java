/*
 * Packs a boxed user id, which may be null, and an int type code into one request object.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 按状态查询优惠券的请求体
 */
public class BodyParameterLoadCoupon {

    public Long userId;
    public int type;

    public BodyParameterLoadCoupon(Long userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
