/*
 * Stand-in for Baidu's map SDK area: a filled polygon with an outline.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    private final List<LatLng> points;
    private final Stroke stroke;
    private final int fillColor;

    Polygon(List<LatLng> points, Stroke stroke, int fillColor) {
        this.points = points;
        this.stroke = stroke;
        this.fillColor = fillColor;
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map, Context context) {
        // Fewer than three points draw nothing here, whereas Baidu's PolygonOptions throws when
        // given fewer than three.
        if (points.size() < 3) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.strokeWidth);
            paint.setColor(stroke.color);
            canvas.drawPath(path, paint);
        }
    }
}
