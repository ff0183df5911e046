/*
 * Read-only holder for a linked WeChat account's avatar URL, nickname, openId and unionid; it has
 * getters only and no setters or constructor arguments.
 */
package com.lanvilix.zhenlian.user.setting.bean;

/**
 * 绑定的微信账号
 */
public class WeixinInfo {

    private String headimgurl;
    private String nickname;
    private String openId;
    private String unionid;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionid() {
        return unionid;
    }
}
