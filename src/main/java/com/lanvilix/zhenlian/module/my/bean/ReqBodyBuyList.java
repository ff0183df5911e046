package com.lanvilix.zhenlian.module.my.bean;

/**
 * 采购草稿的请求体
 */
public class ReqBodyBuyList {
}
