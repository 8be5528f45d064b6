/*
 * Device id plus a position whose latitude and longitude are stored as strings scaled by one
 * million.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class RegionalInfo implements Serializable{

	private String deviceId;
	private String lat;
	private String lon;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public double getLat() {
		// Dividing by one million turns "22543096" into 22.543096; null or empty gives 0, and
		// non-numeric text throws NumberFormatException.
		return !TextUtils.isEmpty(lat) ? Double.parseDouble(lat)/1000000 : 0.000000;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public double getLon() {
		return !TextUtils.isEmpty(lon) ? Double.parseDouble(lon)/1000000 : 0.000000;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
}
