package com.zhangwuji.im.server.network;

/**
 * IM 客户端网络基类 BaseAction 的替身：只有服务器根地址。
 */
public class BaseAction {
    public static String RootDOMAIN;
}
