/*
 * Stand-in for Baidu's map SDK overlay: something BaiduMap keeps and MapView draws, until remove()
 * or BaiduMap.clear().
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    abstract void draw(Canvas canvas, Paint paint, BaiduMap map, Context context);
}
