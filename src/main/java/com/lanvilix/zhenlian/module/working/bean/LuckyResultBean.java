/*
 * Holds a status code and a nested result that itself declares no fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 抽奖活动
 */
public class LuckyResultBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /** 活动和奖品 */
    public static class ResultBean {
    }
}
