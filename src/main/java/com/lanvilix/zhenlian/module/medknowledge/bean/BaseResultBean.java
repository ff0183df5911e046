/*
 * Declares a type parameter T but has no fields or methods.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

public class BaseResultBean<T> {
}
