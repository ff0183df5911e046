package com.zhangwuji.im.imcore.event;

import com.zhangwuji.im.imcore.entity.TextMessage;

/**
 * IM 客户端消息事件 MessageEvent 的替身。
 */
public class MessageEvent {
    public enum Event { SENDPUSHLIST }

    private Event event;
    private TextMessage messageEntity;

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setMessageEntity(TextMessage messageEntity) {
        this.messageEntity = messageEntity;
    }
}
