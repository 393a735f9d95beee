/*
 * Callbacks a decoding handler uses to reach a scan screen: its viewfinder, its handler,
 * viewfinder redraws and decoded results.
 */
package com.google.zxing.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

/**
 * Camera 动作Callback
 */
public interface ICaptureActivity {

	ViewfinderView getViewfinderView();

	Handler getHandler();

	void scanResult(Object barobj);

	void drawViewfinder();

	void launchProduct(String productId);

	void handleDecode(Result obj, Bitmap codeImage);
}
