/*
 * Stand-in for Baidu's location SDK fix: a device fix (android.location.Location) with the address
 * that android.location.Geocoder gives for it.
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    /** getLocType() of a satellite fix; any other provider gives TypeNetWorkLocation. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;
    private String province, city, district, addrStr, locationDescribe;

    BDLocation(Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        // Only 61 or 161 occur here, chosen by provider; the Baidu SDK also reports other codes,
        // such as for offline or failed fixes.
        locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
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
