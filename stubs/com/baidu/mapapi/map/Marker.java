/*
 * Stand-in for Baidu's map SDK marker: an icon whose bottom centre sits on its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final Bundle extraInfo;
    final int zIndex;
    private final BitmapDescriptor icon;

    Marker(LatLng position, Bundle extraInfo, int zIndex, BitmapDescriptor icon) {
        this.position = position;
        this.extraInfo = extraInfo;
        this.zIndex = zIndex;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Where the icon is drawn on the map view. */
    RectF bounds(BaiduMap map, Context context) {
        PointF p = map.toScreen(position);
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        float w = bitmap == null ? 24 : bitmap.getWidth(), h = bitmap == null ? 24 : bitmap.getHeight();
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map, Context context) {
        if (position == null) return;
        RectF r = bounds(map, context);
        // Without an icon this stub draws a red circle 24 pixels across, whereas Baidu's SDK
        // throws when a marker without an icon is added.
        Bitmap bitmap = icon == null ? null : icon.getBitmap(context);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, r.left, r.top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }
}
