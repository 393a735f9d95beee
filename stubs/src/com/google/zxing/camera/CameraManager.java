// Stand-in for the scanner module's camera driver: the "camera" shows one still image, the file named by the system property belvotia.camera.image.
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * There is no camera device here. openDriver() loads the PNG/JPEG named by the system property
 * {@value #IMAGE_PROPERTY} as the camera frame, and fails with IOException when it is not set,
 * not readable or not an image. There is no flash.
 */
public final class CameraManager {

    public static final String IMAGE_PROPERTY = "belvotia.camera.image";

    private static CameraManager cameraManager;

    private volatile Bitmap frame;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("No camera: " + IMAGE_PROPERTY + " is not set");
        }
        if (!new File(path).canRead()) {
            throw new IOException("Camera image not readable: " + path);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Camera image cannot be decoded: " + path);
        }
        frame = bitmap;
    }

    public void closeDriver() {
        frame = null;
    }

    /** The current camera frame, or null when the driver is closed. */
    public Bitmap getFrame() {
        return frame;
    }

    /** No flash on this camera: returns false (the light did not turn on). */
    public boolean openLight() {
        return false;
    }

    public void closeLight() {
    }
}
