/*
 * Serializable holder of one read-only int code that defaults to 0.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

/**
 * 登录返回的待完善信息
 */
public class PerfectObj implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
