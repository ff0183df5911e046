/*
 * Holds an update's url, content text and int status, exposed only through getters.
 */
package com.lanvilix.zhenlian.module.patients.bean;

/**
 * 新版本信息
 */
public class UpDateBean {

    private String url;
    private String content;
    private int status;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
