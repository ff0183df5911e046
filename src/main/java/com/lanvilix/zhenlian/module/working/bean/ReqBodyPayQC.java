/*
 * Payment request body whose primitive fields default to 0, while the boxed region, express,
 * postage and coupon fields stay null until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 院外药房订单支付请求
 */
public class ReqBodyPayQC {

    public String orderId;
    public double derateMoney;
    public int orderType;
    public int payType;
    public int paymentMchformType;
    public int commodityCount;
    public Long suppilerOrgId;
    public Integer receiveProvinceId;
    public Integer receiveCountyId;
    public Integer receiveCityId;
    public Integer expressType;
    public Double postage;
    public Long userCouponId;
}
