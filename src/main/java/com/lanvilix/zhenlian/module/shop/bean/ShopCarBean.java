package com.lanvilix.zhenlian.module.shop.bean;

public class ShopCarBean {
}
