package com.lanvilix.zhenlian.module.my.bean;

/**
 * 查询用户所属机构的请求体
 */
public class ReqBodyGetUserOrgList {
}
