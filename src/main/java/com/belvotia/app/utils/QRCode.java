package com.belvotia.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码 with ZXing, optionally with a logo in the centre.
 */
public class QRCode {

    /**
     * Returns a sizePx × sizePx black-on-white QR code of content, or null when content is empty
     * or cannot be encoded. A non-null logo is drawn centred, fitted into 1/5 of the size; error correction
     * H keeps the code readable under it.
     */
    public static Bitmap createImage(String content, int sizePx, Bitmap logo) {
        if (TextUtils.isEmpty(content) || sizePx <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[sizePx * sizePx];
        for (int y = 0; y < sizePx; y++) {
            for (int x = 0; x < sizePx; x++) {
                pixels[y * sizePx + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, sizePx, 0, 0, sizePx, sizePx);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // Fits the logo into a centred box of sizePx / 5, keeping its aspect ratio.
            float scale = sizePx / 5f / Math.max(logo.getWidth(), logo.getHeight());
            int w = Math.round(logo.getWidth() * scale);
            int h = Math.round(logo.getHeight() * scale);
            int left = (sizePx - w) / 2;
            int top = (sizePx - h) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }
}
