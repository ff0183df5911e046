package com.xuexiang.xpush.core.queue.impl;

import com.xuexiang.xpush.core.queue.IMessageObserver;

/**
 * XPush 消息订阅者 MessageSubscriber 的替身。
 */
public abstract class MessageSubscriber implements IMessageObserver {
}
