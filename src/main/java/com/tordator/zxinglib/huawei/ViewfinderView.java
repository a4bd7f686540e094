/*
 * Draws a white, 4-pixel outline of the rectangle passed to setFrame. Setting a frame requests a
 * redraw, and onDraw paints nothing until a frame has been set.
 */
package com.tordator.zxinglib.huawei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the scan frame set by setFrame as an outline over the camera view.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private Rect frame;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
        // Without invalidate, the new frame would only appear when some other change causes a
        // redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            canvas.drawRect(frame, paint);
        }
    }
}
