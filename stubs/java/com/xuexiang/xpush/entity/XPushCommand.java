package com.xuexiang.xpush.entity;

/**
 * XPush 命令结果实体 XPushCommand 的替身。
 */
public class XPushCommand {
    private int type;
    private boolean success;

    /**
     * No setters exist here, so type stays 0 and isSuccess stays false.
     */
    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }
}
