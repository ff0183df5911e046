/*
 * Both the outer and the nested class declare no fields or methods.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReceptionRootBean {

    public static class ListBean {
    }
}
