/*
 * Clips a WebImageView to a rectangle with rounded corners, with the radius converted from dp to
 * pixels once at construction.
 */
package cn.talroro.jmbike.component.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.talroro.jmbike.utils.DensityUtils;

/**
 * A WebImageView with rounded corners (6 dp).
 */
public class RoundImageView extends WebImageView {

    private final Path clip = new Path();
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once, so the radius does not follow density changes after the view is created.
        radius = DensityUtils.dip2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The rectangle is rebuilt on each draw, so it always matches the current width and
        // height.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
