/*
 * Holds a single read-only int flag that defaults to 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 院外药房配置
 */
public class ShareOrgConfigInfo {

    private int isShowAccountMoney;

    public int getIsShowAccountMoney() {
        return isShowAccountMoney;
    }
}
