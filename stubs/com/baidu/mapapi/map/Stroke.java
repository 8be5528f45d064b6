/*
 * Stand-in for Baidu's map SDK outline style: width in pixels and ARGB colour.
 */
package com.baidu.mapapi.map;

public final class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
