/*
 * Models a coupon a user holds: an id, a receive type, begin and finish times kept as raw strings,
 * and a nested definition. The definition carries a name, an amount, an issuing org name, a
 * display use type and validity strings. Only the nested definition and its name have setters, so
 * callers can swap or relabel the definition while the other fields keep their received values.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 用户领取的优惠券
 */
public class CouponBean {

    private long id;
    private int receiveType;
    private String beginTime;
    private String finishTime;
    /**
     * Starts null, so callers must null-check getTcoupon before reading the name or amount.
     */
    private TcouponBean tcoupon;

    public long getId() {
        return id;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public TcouponBean getTcoupon() {
        return tcoupon;
    }

    public void setTcoupon(TcouponBean tcoupon) {
        this.tcoupon = tcoupon;
    }

    /** 优惠券定义 */
    public static class TcouponBean {

        private String name;
        /**
         * Kept as a double, so sums over several coupons can carry floating-point rounding.
         */
        private double amount;
        private String assignOrgName;
        private String appShowUseType;
        private String validStartTime;
        private String validEndTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAmount() {
            return amount;
        }

        public String getAssignOrgName() {
            return assignOrgName;
        }

        public String getAppShowUseType() {
            return appShowUseType;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }
    }
}
