/*
 * Paints a dimmed mask with a clear centred square outlined in blue. drawViewfinder only
 * invalidates, so onDraw repaints, and nothing is drawn until setCameraManager has given a
 * non-null manager.
 */
package cn.talroro.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.talroro.zxing.camera.CameraManager;

/**
 * Lies over the camera preview: darkens all but a centred square, the frame to hold the code in.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF49A3FB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing to frame before the scanner has a camera.
        if (cameraManager == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The side is three fifths of the shorter edge: a 480 by 800 view gives side 288, left 96,
        // top 256, right 384, bottom 544.
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // The strips do not overlap: full-width bands above and below the square, and side pieces
        // only as tall as the square, so no area is darkened twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
