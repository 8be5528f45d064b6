/*
 * Stand-in for Baidu's location SDK fix: a device fix (android.location.Location) with the address
 * that android.location.Geocoder gives for it.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    /** getLocType() of a satellite fix; any other provider gives TYPE_NETWORK. */
    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;
    private String province, city, district, addrStr, locationDescribe;

    BDLocation(Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
    }

    void setAddress(Address address) {
        province = address.getAdminArea();
        city = address.getLocality();
        district = address.getSubLocality() != null ? address.getSubLocality() : address.getSubAdminArea();
        addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        locationDescribe = address.getFeatureName();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
