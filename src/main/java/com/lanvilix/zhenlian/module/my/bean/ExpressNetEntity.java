/*
 * Describes one express option: a name string, a postage amount as a double and an int express
 * type. All three are read-only.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 可选的快递公司和运费
 */
public class ExpressNetEntity {

    private String pastName;
    private double postage;
    private int expressType;

    public String getPastName() {
        return pastName;
    }

    public double getPostage() {
        return postage;
    }

    public int getExpressType() {
        return expressType;
    }
}
