package com.xuexiang.xpush.core.queue;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

/**
 * XPush 消息观察者 IMessageObserver 的替身。
 */
public interface IMessageObserver {
    void onConnectStatusChanged(int connectStatus);

    void onNotification(Notification notification);

    void onMessageReceived(CustomMessage message);

    void onCommandResult(XPushCommand command);
}
