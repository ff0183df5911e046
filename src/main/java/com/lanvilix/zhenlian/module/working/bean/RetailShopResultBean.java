/*
 * Holds a read-only list of shop entries whose nested class declares no fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * 下属零售门店
 */
public class RetailShopResultBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一家门店 */
    public static class ListBean {
    }
}
