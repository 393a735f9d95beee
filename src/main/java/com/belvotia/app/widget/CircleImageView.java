/*
 * Draws the ImageView into an offscreen layer, then draws an inverse-filled circle with a CLEAR
 * transfer mode. This erases every pixel outside the circle before the layer is composited.
 * centerX, centerY and radius are protected so subclasses can draw around the same circle.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像: draws its drawable clipped to the largest circle inside its padding. The scale
 * type is CENTER_CROP unless the layout sets another.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_CENTER is ImageView's default, so a layout without scaleType gets CENTER_CROP. An
        // explicit fitCenter is replaced as well.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Inverse winding fills the area outside the circle, so the CLEAR paint erases the corners
        // rather than the image.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The separate layer limits the clearing to this view's pixels. Drawing CLEAR straight
        // onto the canvas would also erase what lies behind the view.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.onDraw(canvas);
        // Clears everything outside the circle.
        maskPath.reset();
        maskPath.addCircle(centerX(), centerY(), radius(), Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }

    protected float centerX() {
        return (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
    }

    protected float centerY() {
        return (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
    }

    /**
     * Radius of the visible circle, inside the padding.
     */
    protected float radius() {
        // Takes the smaller of the inner width and height and halves it. A 100×80 view with 10 px
        // padding all round has radius 30, centred at (50, 40).
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }
}
