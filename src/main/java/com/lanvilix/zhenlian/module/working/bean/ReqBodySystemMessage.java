/*
 * Query body holding a single int type set by the constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 系统通知查询条件
 */
public class ReqBodySystemMessage {

    public int type;

    public ReqBodySystemMessage(int type) {
        this.type = type;
    }
}
