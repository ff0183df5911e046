package com.lanvilix.zhenlian.user.wallet.bean;

/**
 * 应用内支付参数
 */
public class PayInfo {
}
