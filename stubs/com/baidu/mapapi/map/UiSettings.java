/*
 * Stand-in for Baidu's map SDK gesture switches (the stand-in map pans by drag only).
 */
package com.baidu.mapapi.map;

public class UiSettings {
    boolean rotateGestures = true;
    boolean overlookingGestures = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }
}
