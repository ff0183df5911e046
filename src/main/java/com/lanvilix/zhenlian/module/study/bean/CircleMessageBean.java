package com.lanvilix.zhenlian.module.study.bean;

/**
 * 圈子未读消息
 */
public class CircleMessageBean {
}
