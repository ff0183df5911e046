/*
 * Empty type with no fields or methods; instances hold no state.
 */
package com.lanvilix.zhenlian.module.medstore.bean;

public class MedListResultBean {
}
