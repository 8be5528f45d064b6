/*
 * Holds longitude and latitude as strings scaled by one million and turns them back into degrees
 * on read, so "116397128" becomes 116.397128; null or empty reads as 0.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

public class Coordinate {

    private String lon; // 经度,*1000000后传值
    private String lat; // 纬度,*1000000后传值

    public double getLat() {
        return !TextUtils.isEmpty(lat) ? Double.parseDouble(lat)/1000000 : 0;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public double getLon() {
        return !TextUtils.isEmpty(lon) ? Double.parseDouble(lon)/1000000: 0;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
