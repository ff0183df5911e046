package com.lanvilix.zhenlian.module.working.bean;

/**
 * 一条系统通知
 */
public class SystemMessageBean {
}
