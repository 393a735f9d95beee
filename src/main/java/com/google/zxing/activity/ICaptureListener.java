/*
 * Callbacks for a capture screen: its viewfinder, a decoded result with its image, and a result
 * intent.
 */
package com.google.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

/**
 * Callback 拍照UI
 */
public interface ICaptureListener {

	ViewfinderView getViewfinderView();

	void handleDecode(Result obj, Bitmap codeImage);

	void result(Intent intent);
}
