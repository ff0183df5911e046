/*
 * Read-only organisation id, name and phone, Serializable so it can be passed in a Bundle.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

/**
 * 按账号或手机号查到的机构
 */
public class OrgResultBean implements Serializable {

    private int id;
    private String orgName;
    private String phone;

    public int getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }
}
