/*
 * Provides a shared instance with two helpers: converting dp to pixels by screen density, and
 * loading a drawable resource as a Bitmap, falling back to drawing the drawable when it can't be
 * decoded directly.
 */
package com.belvotia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Small helpers for sizes and bitmaps.
 */
public class BaseTools {

    private static final BaseTools INSTANCE = new BaseTools();

    public static BaseTools getInstance() {
        return INSTANCE;
    }

    /**
     * dp 转 px
     */
    public int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: at density
        // 2.75, 3 dp is 8.25 + 0.5 = 8.75, giving 8, and 5 dp is 13.75 + 0.5 = 14.25, giving 14.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads a drawable resource as a Bitmap; XML drawables are drawn at their intrinsic size.
     */
    public Bitmap readBitMap(Context context, int resId) {
        // decodeResource returns null for resources it can't decode as an image, such as vector or
        // shape XML; those fall through to be drawn onto a canvas.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // Shapes and colours can report an intrinsic size of -1, and clamping to 1 keeps
        // createBitmap from getting a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
