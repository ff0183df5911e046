package com.xuexiang.xpush.entity;

/**
 * XPush 通知实体 Notification 的替身（没有网络，不会收到）。
 */
public class Notification {
}
