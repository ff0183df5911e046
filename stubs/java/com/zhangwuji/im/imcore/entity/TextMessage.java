package com.zhangwuji.im.imcore.entity;

import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;

/**
 * IM 客户端文本消息 TextMessage 的替身。
 */
public class TextMessage extends IMessage {
    /** 以 message 的内容建一条从 fromUser 发往 peer 的文本消息 */
    public static TextMessage buildIMessageFosend(IMessage message, User fromUser, PeerEntity peer) {
        TextMessage text = new TextMessage();
        text.content = message.content;
        text.displaytext = message.displaytext;
        text.fromId = fromUser.getPeerId();
        text.toId = peer.getPeerId();
        text.sessionType = peer.getType();
        return text;
    }
}
