package com.zhangwuji.im.DB.entity;

/**
 * IM 客户端会话对端 PeerEntity 的替身。
 */
public abstract class PeerEntity {
    private int peerId;

    public abstract int getType();

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }
}
