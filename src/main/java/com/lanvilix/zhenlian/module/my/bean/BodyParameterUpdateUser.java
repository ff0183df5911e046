/*
 * Packs an avatar string and an int id into one object, both set by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 更新用户头像的请求体
 */
public class BodyParameterUpdateUser {

    public String avatar;
    public int id;

    public BodyParameterUpdateUser(String avatar, int id) {
        this.avatar = avatar;
        this.id = id;
    }
}
