/*
 * Collects the conditions for an express query: an org id, a commodity count, an order price, and
 * country, province, city and county ids. Every field has a plain getter and setter. Serialization
 * goes by getter, so renaming a getter changes the key that is written. Unset ints stay 0 and the
 * price stays 0.0, and those values are written like any others.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 查询快递公司的条件（由 fastjson 按 getter 序列化）
 */
public class ExpressEntity {

    private long orgId;
    private int commodityCount;
    private int countryId;
    private double orderPrice;
    private int provinceId;
    private int countyId;
    private int cityId;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
