/*
 * Nests two empty static classes inside an otherwise empty outer class.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class NJDetailBean {

    public static class DataBean {

        public static class DetailDataBean {
        }
    }
}
