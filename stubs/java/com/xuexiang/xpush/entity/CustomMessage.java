package com.xuexiang.xpush.entity;

/**
 * XPush 自定义消息实体 CustomMessage 的替身（没有网络，不会收到）。
 */
public class CustomMessage {
}
