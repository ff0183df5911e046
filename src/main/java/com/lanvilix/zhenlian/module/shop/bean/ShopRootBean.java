package com.lanvilix.zhenlian.module.shop.bean;

public class ShopRootBean {

    public static class ListBean {
    }
}
