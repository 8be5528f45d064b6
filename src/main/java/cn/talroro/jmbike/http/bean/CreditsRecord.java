/*
 * Serializable credits-record entry with public fields and no accessors or checks.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:积分记录
 */
public class CreditsRecord implements Serializable{
    public int integralTypeId;
    public String title;
    public int integral;
    public long createTime;
    public long updateTime;
}
