/*
 * Stand-in for Baidu's map SDK overlay description; BaiduMap.addOverlay turns it into its Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
