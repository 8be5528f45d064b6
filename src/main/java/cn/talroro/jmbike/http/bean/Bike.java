/*
 * A nearby bike as returned by the server: its code, its remaining riding time in minutes (kept as
 * a string) and its coordinates, all read-only.
 */
package cn.talroro.jmbike.http.bean;

import java.io.Serializable;

/**
 * 功能描述:附近单车
 */
public class Bike implements Serializable {

    private String bikeCode;//车辆编号
    private String remainTime;//剩余骑行时间,分
    private double latitude;
    private double longitude;

    public String getBikeCode() {
        return bikeCode;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
