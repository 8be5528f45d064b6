/*
 * Stand-in for Baidu's map SDK icon factory.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Unlike Baidu's factory, no fromView or fromAsset here.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }
}
