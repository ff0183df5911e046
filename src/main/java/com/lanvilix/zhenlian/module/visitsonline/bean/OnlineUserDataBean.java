package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineUserDataBean {
}
