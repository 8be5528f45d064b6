/*
 * Serializable order detail that mixes stored and parsed numbers. totalMoney is held as an int,
 * while travel, orderFee and travelTime are kept as strings and parsed again on every read. The
 * route track is a list of Coordinate, each of which scales its own values back into degrees.
 */
package cn.talroro.jmbike.http.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Route_Detail implements Serializable {

    private String id; // 订单id;
    private String orderFee;// 行程费用
    private int totalMoney;// 订单总金额
	private String orderStartTime; // 开始时间
	private String orderEndTime;// 结束时间
	private String travel;// 路程
	private String travelTime;// 行程时间
	private String balance;// 账户余额
	private String deviceId;//行程车辆id

	public int getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(int totalMoney) {
		this.totalMoney = totalMoney;
	}

	public int getTravel() {
		// travel must parse as a whole int; null or empty reads as 0, and a fractional string
		// throws NumberFormatException.
		return !TextUtils.isEmpty(travel) ? Integer.parseInt(travel):0;
	}

	public void setTravel(String travel) {
		this.travel = travel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getOrderFee() {
        // Unlike Route.getOrderMoney, the fee is returned as the raw parsed int with no division
        // by 100, so callers must scale it themselves.
        return !TextUtils.isEmpty(orderFee) ? Integer.parseInt(orderFee):0;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public long getTravelTime() {
        // Parsed as a long, so values beyond the int range are accepted; null or empty yields 0L.
        return !TextUtils.isEmpty(travelTime) ? Long.parseLong(travelTime):0L;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

	/**
	 * The getter hands back this stored list itself, not a copy.
	 */
	private List<Coordinate> locaLsit;


	public List<Coordinate> getLocaLsit() {
		return locaLsit;
	}

	public void setLocaLsit(List<Coordinate> locaLsit) {
		this.locaLsit = locaLsit;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderEndTime() {
		return orderEndTime;
	}

	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

}
