/*
 * Stand-in for Baidu's map SDK map view: a plain FrameLayout that draws its BaiduMap's overlays
 * (no map tiles), shows its info window as a child above the point, pans when dragged, and passes
 * taps to the map. It can be inflated from a layout.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true, scaleControl = true, loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These only store a flag: this stub draws no zoom buttons or scale bar, whereas Baidu's
     * MapView shows or hides them.
     */
    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    /**
     * The lifecycle calls do nothing here, whereas Baidu's MapView needs them to resume, pause and
     * save its map engine.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The loaded callback fires once, at the first non-zero size, since this stub loads no
        // tiles.
        if (!loaded && w > 0 && h > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.mapLoadedCallback != null) map.mapLoadedCallback.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window == null || window.position == null) return;
        View v = window.view;
        PointF p = map.toScreen(window.position);
        int x = (int) (p.x - v.getMeasuredWidth() / 2f), y = (int) (p.y + window.yOffset - v.getMeasuredHeight());
        v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.drag(0, 0, 0);
                }
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY, 1);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) map.drag(0, 0, 2);
                else map.click(event.getX(), event.getY());
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
