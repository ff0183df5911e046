/*
 * Holds five read-only branding settings. With only getters and no setters or constructor
 * arguments, the fields can be filled only by reflection, such as a JSON mapper.
 */
package com.lanvilix.zhenlian.module.login.bean;

/**
 * 贴牌配置：标志、客服电话、版权和备案信息
 */
public class OemConfigBean {

    private String logo;
    private String servicePhone;
    private String copyrightMassage;
    private String certificate;
    private String record;

    public String getLogo() {
        return logo;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getCopyrightMassage() {
        return copyrightMassage;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getRecord() {
        return record;
    }
}
