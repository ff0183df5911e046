package com.lanvilix.zhenlian.utils.http.bean;

/**
 * Generic class with a type parameter but no fields or methods.
 */
public class BaseEntityIM<T> {
}
