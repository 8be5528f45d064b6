/*
 * Stand-in for Umeng's share image: a bitmap, given or decoded from a resource.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
