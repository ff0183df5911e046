/*
 * Serializable holder for linked WeChat account data, so it can be stored inside UserTokenBean's
 * parcel through writeSerializable. Only the nickname has a getter; the other three fields are
 * write-only here.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import java.io.Serializable;

/**
 * 登录账号绑定的微信信息
 */
public class WeixinInfoBean implements Serializable {

    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
