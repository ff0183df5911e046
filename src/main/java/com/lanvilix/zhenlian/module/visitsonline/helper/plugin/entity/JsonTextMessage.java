package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;

/**
 * 文本消息
 */
public class JsonTextMessage extends IMessage {
}
