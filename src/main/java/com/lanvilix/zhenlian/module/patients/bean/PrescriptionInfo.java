/*
 * Wraps a nested additional-cost item with a name and a double cost. The outer class has no
 * fields.
 */
package com.lanvilix.zhenlian.module.patients.bean;

/**
 * 处方
 */
public class PrescriptionInfo {

    /** 附加费用 */
    public static class TadditionalCostListBean {

        private String name;
        private double cost;

        public String getName() {
            return name;
        }

        public double getCost() {
            return cost;
        }
    }
}
