/*
 * Wraps a read-only list of SystemMessageBean that stays null until populated.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * 系统通知分页结果
 */
public class SystemMessageResultBean {

    private List<SystemMessageBean> list;

    public List<SystemMessageBean> getList() {
        return list;
    }
}
