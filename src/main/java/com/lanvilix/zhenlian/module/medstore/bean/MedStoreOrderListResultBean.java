/*
 * Empty outer type with an empty static nested ListBean; neither holds data.
 */
package com.lanvilix.zhenlian.module.medstore.bean;

public class MedStoreOrderListResultBean {

    public static class ListBean {
    }
}
