/*
 * Stand-in for Baidu's location SDK options: LocationClient reads the scan span (repeat interval)
 * and whether an address is wanted; the rest is kept as set.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy}

    boolean openGps;
    String coorType;
    boolean needLocationDescribe;
    boolean needAddress;
    boolean needAltitude;
    int scanSpan;
    LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    /** Milliseconds between fixes; below 1000 the client reports once per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }
}
