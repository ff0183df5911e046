package com.zhangwuji.im.DB.entity;

/**
 * IM 客户端用户实体 User 的替身：单聊对端。
 */
public class User extends PeerEntity {
    public static final int SESSION_TYPE_SINGLE = 1;

    @Override
    public int getType() {
        return SESSION_TYPE_SINGLE;
    }
}
