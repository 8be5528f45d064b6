/*
 * Receives the coupon status, which RechargeApi takes from the response head code.
 */
package cn.talroro.jmbike.http.recharge;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface CouponStatusCallback extends CallbackListener {

    void onStatus(int isReceived);

}
