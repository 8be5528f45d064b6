/*
 * Serializable order summary that keeps all fields as strings. Only the money getter converts its
 * value; the other getters return the raw text.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Route implements Serializable {

	private String orderId;
	private String orderChange;
	private String orderEndTime;
	private String orderStartTime;
	private String orderMoney;
	private String deviceId;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	//交易金额
	public float getOrderMoney() {
		// orderMoney is an integer count of hundredths, so "350" gives 3.5 and null or empty gives
		// 0. A decimal string such as "3.5" throws NumberFormatException because Integer.parseInt
		// is used.
		return !TextUtils.isEmpty(orderMoney) ? Integer.parseInt(orderMoney)/100F : 0;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public String getOrderChange() {
		return orderChange;
	}

	public void setOrderChange(String orderChange) {
		this.orderChange = orderChange;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
