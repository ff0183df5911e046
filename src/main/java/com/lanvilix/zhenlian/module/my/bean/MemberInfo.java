/*
 * A Serializable holder for a membership end time, kept as an unparsed string.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.io.Serializable;

/**
 * 会员信息
 */
public class MemberInfo implements Serializable {

    private String validEndTime;

    public String getValidEndTime() {
        return validEndTime;
    }
}
