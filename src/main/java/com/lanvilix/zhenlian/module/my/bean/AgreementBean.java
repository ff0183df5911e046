/*
 * Exposes one read-only content string, which nothing in the class assigns.
 */
package com.lanvilix.zhenlian.module.my.bean;

/** 协议（用户协议、隐私政策）正文 */
public class AgreementBean {
    private String content;

    public String getContent() {
        return content;
    }
}
