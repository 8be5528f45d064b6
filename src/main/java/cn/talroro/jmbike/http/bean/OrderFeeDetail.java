/*
 * Combines a Route_Detail order and a CouponRecord coupon in one serializable object. Both fields
 * are package-private and are reached through plain getters and setters with no null checks.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:账单详情
 */

public class OrderFeeDetail implements Serializable{

    Route_Detail userOrder;
    CouponRecord discountCoupon;

    public CouponRecord getDiscountCoupon() {
        return discountCoupon;
    }

    public void setDiscountCoupon(CouponRecord discountCoupon) {
        this.discountCoupon = discountCoupon;
    }

    public Route_Detail getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(Route_Detail userOrder) {
        this.userOrder = userOrder;
    }
}
