/*
 * Receiver name, phone and address, with boxed region ids that stay null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 收货信息
 */
public class ReqBodyReceivables {

    public String receiver;
    public String receiverPhone;
    public String receiverAddress;
    public Integer receiverProvince;
    public Integer receiverCounty;
    public Integer receiverCity;
}
