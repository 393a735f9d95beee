// Stand-in for the scanner module's decode handler: decodes the camera frame with zxing core on a background thread.
package com.google.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.activity.ICaptureActivity;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * start() decodes the frame of the open camera once on a background thread. A found code is
 * handed to the listener's handleDecode on the main thread; when none is found nothing is
 * reported. quitSynchronously() stops it and drops an undelivered result.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = "CaptureActivityHandler";

    private ICaptureActivity listener;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private Thread decodeThread;
    private volatile boolean running;

    public CaptureActivityHandler() {
        super(Looper.getMainLooper());
    }

    public CaptureActivityHandler setCaptureListener(ICaptureActivity listener) {
        this.listener = listener;
        return this;
    }

    /** Null formats means all formats; a null character set means the reader's default. */
    public CaptureActivityHandler initDecode(Collection<BarcodeFormat> decodeFormats, String characterSet) {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        return this;
    }

    public CaptureActivityHandler start() {
        final Bitmap frame = CameraManager.get().getFrame();
        running = true;
        listener.drawViewfinder();
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(frame);
                if (result == null || !running) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            listener.handleDecode(result, frame);
                        }
                    }
                });
            }
        }, "zxing-decode");
        decodeThread.start();
        return this;
    }

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(bitmap, hints);
        } catch (ReaderException e) {
            Log.d(TAG, "no code found in the camera frame");
            return null;
        }
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
        Thread thread = decodeThread;
        decodeThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
