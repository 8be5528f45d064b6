/*
 * Stand-in for Baidu's location SDK listener: LocationClient hands each fix (or null when the device
 * has none) to onReceiveLocation on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
