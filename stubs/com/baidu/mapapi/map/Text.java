/*
 * Stand-in for Baidu's map SDK label: text on a background box, centred on its point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    private final String text;
    private final LatLng position;
    private final int fontSize, fontColor, bgColor;

    Text(String text, LatLng position, int fontSize, int fontColor, int bgColor) {
        this.text = text;
        this.position = position;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public String getText() {
        return text;
    }

    @Override
    void draw(Canvas canvas, Paint paint, BaiduMap map, Context context) {
        // A label without a position is skipped here, whereas Baidu's SDK throws when a label
        // without text or position is added.
        if (position == null) return;
        PointF p = map.toScreen(position);
        paint.setTextSize(fontSize);
        float w = paint.measureText(text);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRect(p.x - w / 2 - 4, p.y - fontSize / 2f - 4, p.x + w / 2 + 4, p.y + fontSize / 2f + 4, paint);
        paint.setColor(fontColor);
        canvas.drawText(text, p.x - w / 2, p.y + fontSize / 3f, paint);
    }
}
