package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineReplyResultBean {

    public static class ListBean {
    }
}
