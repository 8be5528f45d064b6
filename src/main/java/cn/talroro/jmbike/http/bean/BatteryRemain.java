/*
 * Serializable pair of integer battery values, remaining time and remaining capacity, kept as
 * given with no unit conversion or range checks.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:电池余量
 */
public class BatteryRemain implements Serializable {
    private int remainTime;
    private int remainCapacity;

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getRemainCapacity() {
        return remainCapacity;
    }

    public void setRemainCapacity(int remainCapacity) {
        this.remainCapacity = remainCapacity;
    }
}
