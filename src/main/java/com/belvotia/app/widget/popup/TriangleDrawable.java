/*
 * Fills a triangle whose base is one whole side of the bounds and whose tip is the middle of the
 * opposite side. The path is rebuilt on every draw, so it follows any change of bounds. setAlpha
 * and setColorFilter act on the single fill paint, and any direction value other than TOP, LEFT or
 * RIGHT draws as BOTTOM.
 */
package com.belvotia.app.widget.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 三角箭头: a triangle filling the bounds, its tip pointing the given way (TOP/BOTTOM/LEFT/RIGHT).
 */
public class TriangleDrawable extends Drawable {

    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleDrawable(int arrowDirection, int color) {
        this.arrowDirection = arrowDirection;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        path.reset();
        switch (arrowDirection) {
            case TOP:
                path.moveTo(b.left, b.bottom);
                // Example for TOP with bounds (0,0)–(20,10): the corners are (0,10), (10,0) and
                // (20,10).
                path.lineTo(b.exactCenterX(), b.top);
                path.lineTo(b.right, b.bottom);
                break;
            case LEFT:
                path.moveTo(b.right, b.top);
                path.lineTo(b.left, b.exactCenterY());
                path.lineTo(b.right, b.bottom);
                break;
            case RIGHT:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.exactCenterY());
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
            default:
                path.moveTo(b.left, b.top);
                path.lineTo(b.exactCenterX(), b.bottom);
                path.lineTo(b.right, b.top);
                break;
        }
        // Joins the third corner back to the first before filling.
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is returned because the area outside the triangle and its anti-aliased edges
        // are not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
