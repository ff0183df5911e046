/*
 * Read-only holder for a status code, a pay URL and a data string; nothing here sets them.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 发起支付的结果：状态码、支付链接、支付参数
 */
public class PaymentOrderResultBean {

    private int code;
    private String pay_url;
    private String data;

    public int getCode() {
        return code;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getData() {
        return data;
    }
}
