/*
 * Declares no members, so instances carry no data of their own.
 */
package com.lanvilix.zhenlian.driver.bean;

public class CityInfo {
}
