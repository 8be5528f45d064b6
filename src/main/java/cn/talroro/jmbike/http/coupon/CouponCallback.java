/*
 * Callback for the coupon screens: it receives the reply to a submitted code and each loaded page
 * of coupon records.
 */
package cn.talroro.jmbike.http.coupon;

import cn.talroro.jmbike.http.bean.CouponRecord;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface CouponCallback extends CallbackListener {

	void onCodeSubmitted(String message);

	void onCouponsLoaded(ArrayList<CouponRecord> data);
}
