package com.zhangwuji.im.imcore.entity;

/**
 * IM 客户端消息 IMessage 的替身。
 */
public class IMessage {
    protected String content;
    protected String displaytext;
    protected int fromId;
    protected int toId;
    protected int sessionType;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }
}
