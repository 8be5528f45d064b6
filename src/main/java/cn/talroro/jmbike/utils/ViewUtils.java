/*
 * Renders a view into a new ARGB_8888 bitmap of its current size over a white background.
 */
package cn.talroro.jmbike.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a laid-out view into a bitmap, for sharing.
 */
public class ViewUtils {

    public static Bitmap captureView(Activity activity, View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Drawing after the fill makes transparent parts of the view come out white.
        view.draw(canvas);
        return bitmap;
    }
}
