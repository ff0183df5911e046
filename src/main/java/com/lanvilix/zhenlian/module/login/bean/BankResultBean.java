/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.lanvilix.zhenlian.module.login.bean;

public class BankResultBean {
}
