/*
 * Holds one read-only address string, null until populated.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 机构的服务域名
 */
public class DomainBean {

    private String address;

    public String getAddress() {
        return address;
    }
}
