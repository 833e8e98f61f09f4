/*
 * Draws the image as usual into an offscreen layer, then erases everything outside a circle
 * centred in the view. The circle's diameter is the shorter side, so only that circle of the image
 * stays visible. The circle path is rebuilt on each size change and reused by every draw.
 */
package com.melrolio.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cut to the largest centred circle, e.g. for avatars.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path outside = new Path();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With inverse fill, the path covers everything outside the circle, which is the part to
        // erase.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        // DST_OUT removes the already drawn pixels wherever this paint draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        // For example, a 200x120 view gives centre (100, 60) and radius 60.
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The separate layer confines the erase to the image; without it, DST_OUT would also cut
        // through whatever lies beneath the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(outside, clearPaint);
        canvas.restoreToCount(saved);
    }
}
