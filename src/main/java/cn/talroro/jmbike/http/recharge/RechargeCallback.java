/*
 * Receives RechargeApi results: the recharge string, the WxReq payment request, or deposit refund
 * completion.
 */
package cn.talroro.jmbike.http.recharge;

import cn.talroro.jmbike.http.bean.WxReq;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface RechargeCallback extends CallbackListener {

    void onDepositRefunded();

    void onWxPay(WxReq wxReq);

    void onRecharge(String aliRechargeInfo);

}
