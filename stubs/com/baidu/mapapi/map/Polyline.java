/*
 * Stand-in for Baidu's map SDK line: its points joined in order, solid or dotted.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;
    private boolean dotted;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
        if (map != null) map.invalidate();
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map, Context context) {
        // Fewer than two points draw nothing here, whereas Baidu's PolylineOptions throws when
        // given fewer than two.
        if (points.size() < 2) return;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = map.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{width * 2, width * 2}, 0) : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }
}
