/*
 * Has no fields or methods; only its type can be used.
 */
package com.lanvilix.zhenlian.driver.working.bean;

public class MainInfo {
}
