/*
 * WeChat payment request: the recharge order number and the amount, held in public fields.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:微信支付请求
 */
public class WxReq implements Serializable {
    public String orderNo;//充值订单号
    public int recharge;//金额
}
