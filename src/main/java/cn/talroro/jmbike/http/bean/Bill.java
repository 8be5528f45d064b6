/*
 * Serializable bill entry that keeps every field as a string and converts it on read. Each getter
 * parses its text into a number and falls back to a default when the string is null or empty.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 功能描述:用户账单信息
 */

public class Bill implements Serializable {

    /**
     * The type codes and the payment-way codes both use 1 to 3, so a number only has meaning
     * relative to the field it came from.
     */
    public final static int RECHARGE = 1;// 充值
    public final static int CONSUME = 2;//消费
    public static final int CASHPLEDGE = 3; //押金
    public static final int WX_PAY = 1;//微信支付
    public static final int ALIPAY = 2;//支付宝支付
    public static final int BALANCE = 3;//余额支付
    private String chargeWay;
    private String createTime;
    private String journalMoney;
    private String type;

    public long getCreateTime() {
        return !TextUtils.isEmpty(createTime) ? Long.parseLong(createTime):0L;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getJournalMoney() {
        // The amount is parsed as an integer count of hundredths and divided by 100, so "1250"
        // yields 12.5; a decimal string throws NumberFormatException.
        return !TextUtils.isEmpty(journalMoney) ? Integer.parseInt(journalMoney)/100F:0;
    }

    public void setJournalMoney(String journalMoney) {
        this.journalMoney = journalMoney;
    }

    public int getChargeWay() {
        // A missing chargeWay falls back to RECHARGE, which is 1, the same number as WX_PAY.
        return !TextUtils.isEmpty(chargeWay) ? Integer.parseInt(chargeWay):RECHARGE;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public int getType() {
        return !TextUtils.isEmpty(type) ? Integer.parseInt(type):RECHARGE;
    }

    public void setType(String type) {
        this.type = type;
    }
}
