package com.zhangwuji.im.DB.entity;

/**
 * IM 客户端消息实体 Message 的替身。
 */
public class Message {
    private int fromId;
    private int toId;

    public int getFromId() {
        return fromId;
    }

    public int getToId() {
        return toId;
    }
}
