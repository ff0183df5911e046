/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class UserAddrInfo {
}
