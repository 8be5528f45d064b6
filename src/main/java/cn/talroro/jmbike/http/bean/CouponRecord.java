package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:优惠券
 */
public class CouponRecord implements Serializable {
    public int type;//1 次数券, 2 金额券
    public int num;//次数或金额(分)
    public long endTime;//有效期
}
