/*
 * Draws the parent's circle-clipped image, then strokes a white 2 dp ring on the same circle,
 * using centerX, centerY and radius.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Circular image with a thin white ring round it, as on cards (store logo, portrait).
 */
public class MaterialCircularImageView extends CircleImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialCircularImageView(Context context) {
        this(context, null);
    }

    public MaterialCircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Matches the parent, which draws nothing at zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A stroke is centred on its path, so moving the radius in by half the width keeps the
        // whole ring inside the circle. At density 2 the ring is 4 px wide and drawn at radius
        // minus 2.
        float half = borderPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(centerX(), centerY(), radius() - half, borderPaint);
    }
}
