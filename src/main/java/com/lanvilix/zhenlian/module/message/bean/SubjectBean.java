/*
 * Empty type with no fields or methods; instances hold no state.
 */
package com.lanvilix.zhenlian.module.message.bean;

public class SubjectBean {
}
