package com.belvotia.app.widget.dash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线: drawn along the view's longer side, as thick as its shorter side. A gap of 0 draws a
 * solid line.
 */
public class DashedLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        // The sizes are truncated to whole pixels: at density 2.75 the dash is 11 px and the gap 5
        // px (5.5 cut down).
        setDashEffect((int) (4 * density), (int) (2 * density));
    }

    public void setDashColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDashEffect(int dashWidth, int gapWidth) {
        // Negative gaps also clear the effect, because only a positive gap builds a
        // DashPathEffect; phase 0 starts the pattern with a full dash at the line's start.
        paint.setPathEffect(gapWidth > 0 ? new DashPathEffect(new float[]{dashWidth, gapWidth}, 0) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        if (w >= h) {
            paint.setStrokeWidth(h);
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        } else {
            paint.setStrokeWidth(w);
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        }
        canvas.drawPath(path, paint);
    }
}
