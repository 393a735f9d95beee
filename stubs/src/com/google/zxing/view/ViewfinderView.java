// Stand-in for the scanner module's viewfinder overlay: a dimmed screen with a framed square and a scan line while scanning.
package com.google.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int LINE_COLOR = 0xFF00FF00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square comes from the view size, not the camera's framing rectangle as in zxing:
        // three fifths of the shorter side, centred; 1080x1920 gives 648 px at left 216, top 636.
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        int right = left + size;
        int bottom = top + size;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);

        if (scanning) {
            paint.setColor(LINE_COLOR);
            int middle = (top + bottom) / 2;
            canvas.drawLine(left, middle, right, middle, paint);
        }
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void startScanAnimation() {
        scanning = true;
        invalidate();
    }

    public void stopScanAnimation() {
        scanning = false;
        invalidate();
    }
}
