/*
 * Runs a full-screen barcode scanning screen: it reads an optional title and a flag for showing a
 * manual-entry area from the launching intent, opens the camera through CameraManager once a
 * preview surface exists and camera permission is granted, then starts a CaptureActivityHandler
 * wired to a CaptureListener. The isScanSuccess flag marks that the camera and decoder are
 * running; onResume starts them, onPause stops them and clears the flag, and the surface callback
 * and permission result retry the same start. On a decode, the listener beeps, vibrates, stops
 * decoding and returns the text to the caller. The flash is toggled by a counter whose parity
 * means off or on, and a light sensor can switch it on in darkness.
 */
package com.google.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.R;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * 二维码(条形码)扫描页面
 */
public class CaptureCodeActivity extends Activity implements View.OnClickListener {

	private ViewfinderView viewfinderView;
	private CaptureActivityHandler handler;
	/**
	 * True only while the camera is open and the decoder handler runs; it stops onResume from
	 * starting twice and lets onPause tear down only what was started.
	 */
	private boolean isScanSuccess = false;
	//扫描控制
	private boolean playBeep;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean vibrate;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Set to true only by a manual close in onClick and never reset, so after that the light
	 * sensor no longer opens the flash while this activity lives.
	 */
	private boolean handCloseLight = false;//手动关闭flash. true关闭，false 初始化状态
	private boolean openInputUI = false;//手输码输入页面

	//flash
	private TextView tvLight;
	private ProgressBar pbLoading;
	/**
	 * Counts successful flash toggles: even means off, odd means on; onResume resets it to 0.
	 */
	private int ifOpenLight = 0;
	private SensorManager sensorManager;
	private Sensor sensor;
	//控制位置UI
	private RelativeLayout rlLoading, rlTop;
	private ImageButton ibBack;
	private TextView tvTitle;
	private LinearLayout llOpenLight, llInputCode;
	private LinearLayout llSpashLight;
	//扫描预览
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private CheckBox ckLight;
	private SurfaceCallback surfaceCallback;
	//-------------标题、路径
	public static final String CAPTURE_TITLE = "captureTitle";//二维码标题
	public static final String CAPTURE_OPEN_INPUT_CODE = "inputCode";//是否展示手动输入码页面
	public static final String SCAN_RESULT = "scanResult";//扫描结果



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
		setContentView(R.layout.activity_capture_code);
		String title = getIntent().getStringExtra(CAPTURE_TITLE);
		// The manual-entry area stays hidden unless the caller passes true.
		openInputUI =  getIntent().getBooleanExtra(CAPTURE_OPEN_INPUT_CODE,false);
		initView();
		initSensor();
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
	}

	private void initView(){
		ibBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		surfaceView = new SurfaceView(this);
		surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceCallback = new SurfaceCallback();
		surfaceHolder.addCallback(surfaceCallback);
		surfaceView.setVisibility(View.VISIBLE);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);


		ibBack.setOnClickListener(this);
		rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
		ckLight = (CheckBox) findViewById(R.id.ck_light);
		tvLight = (TextView) findViewById(R.id.tv_light);
		llOpenLight = (LinearLayout) findViewById(R.id.ll_openLight);
		llOpenLight.setOnClickListener(this);

		rlTop = (RelativeLayout) findViewById(R.id.rl_top);
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		llInputCode = (LinearLayout) findViewById(R.id.ll_code);
		llInputCode.setOnClickListener(this);
		llSpashLight = (LinearLayout) findViewById(R.id.ll_spash_light);
		// Without a flash the control is hidden and its tap area made unclickable, so onClick is
		// not reached for it.
		if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			llSpashLight.setVisibility(View.INVISIBLE);
			llOpenLight.setClickable(false);
		} else {
			llSpashLight.setVisibility(View.VISIBLE);
		}
		// Must run before the CameraManager.get() calls in onResume, onPause and onDestroy.
		CameraManager.init(getApplicationContext());
		inactivityTimer = new InactivityTimer(this);

		surfaceHolder = surfaceView.getHolder();

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is used only in normal ringer mode; silent or vibrate mode turns it off for
		// this screen.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		// Keeps the loading overlay up until the camera is started and hideLoadingLayout runs.
		showLoadingLayout(false, getString(R.string.label_camera_init));
		rlLoading.setVisibility(View.VISIBLE);
		//是否展示手动输入码页面
		if(openInputUI){
			llInputCode.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化光线传感器
	 */
	private void initSensor() {
		try {
			sensorManager = (SensorManager) getSystemService(
					Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		} catch (Exception e) {

		}
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		//每次打开重置init
		tvLight.setText(R.string.label_open_light);
		tvLight.setTextColor(getResources().getColor(R.color.white));
		ckLight.setChecked(false);
		ifOpenLight = 0;
		if (isScanSuccess == false) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				// Request code 1 is handled in onRequestPermissionsResult, which retries the
				// start; returning here leaves the camera closed for now.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA},
						1);
				return;
			}
			// The camera needs a live preview surface; if it is not created yet, surfaceCreated
			// later reruns this path.
			if (surfaceCallback.hasSurface) {
				hideLoadingLayout();
				if (initCamera(surfaceHolder)) {
					CaptureListener listener = new CaptureListener(
							viewfinderView);
					handler = new CaptureActivityHandler().setCaptureListener(
							listener).initDecode(null,
                            null)
							.start();
					isScanSuccess = true;
					viewfinderView.startScanAnimation();
					hideLoadingLayout();
				} else {
					//TODO 申请权限
					showCheckPermissionDialog();
				}
				// Here listener is the SensorEventListener field, since the local CaptureListener
				// is out of scope; the sensor is registered only once scanning started.
				if (isScanSuccess && sensorManager != null && sensor != null) {
					sensorManager.registerListener(listener, sensor,
							SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		}
	}
	 
	@Override
	protected void onPause() {
		super.onPause();
		// Tears down only when started: stops the handler, closes the camera driver and
		// unregisters the light sensor, then clears the flag so the next onResume starts again.
		if (isScanSuccess) {
			if (handler != null) {
				handler.quitSynchronously();
			}
			//关闭后重置UI
			tvLight.setText(R.string.label_open_light);
			tvLight.setTextColor(getResources().getColor(R.color.white));
			CameraManager.get().closeDriver();
			if (sensorManager != null) {
				sensorManager.unregisterListener(listener);
			}
			isScanSuccess = false;
		}
	}

	/**
	 * 打开相机驱动，失败返回false
	 */
	private boolean initCamera(SurfaceHolder surfaceHolder) {
		// Any IOException or RuntimeException from opening the driver is reported as false to the
		// caller.
		try {
			CameraManager.get().openDriver(surfaceHolder);  //open
		} catch (IOException ioe) {
			return false;
		} catch (RuntimeException e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
		if (handler != null) {
			handler.quitSynchronously();
		}
		CameraManager.get().closeDriver();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Matches the request code used in onResume and surfaceCreated; the camera opens only
			// if the surface already exists, while the animation starts and the overlay hides in
			// either case.
			case 1: {
				if (surfaceCallback.hasSurface) {
					if (initCamera(surfaceHolder)) {
						CaptureListener listener = new CaptureListener(
								viewfinderView);
						handler = new CaptureActivityHandler().setCaptureListener(
								listener).initDecode(null,
								null).start();
						isScanSuccess = true;
					} else {
						//TODO 申请权限
						showCheckPermissionDialog();
					}
				}
				viewfinderView.startScanAnimation();
				hideLoadingLayout();
				break;
			}
			default:
		}
	}

	/**
	 * Tracks whether the preview surface exists so the start path in onResume knows it may open
	 * the camera.
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback {

		private boolean hasSurface = false;

		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			if (isScanSuccess == false) {
				if (ContextCompat.checkSelfPermission(
						CaptureCodeActivity.this, Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(
							CaptureCodeActivity.this,
							new String[]{Manifest.permission.CAMERA},
							1); //也是在这申请权限回调
					// Marks the surface as present before waiting on permission, so the permission
					// result can open the camera on it.
					hasSurface = true;
					return;
				}
				if (!hasSurface) {
					hasSurface = true;
					// On first creation the pause and resume pair reruns the start path now that
					// hasSurface is true; onPause does nothing while scanning has not started.
					onPause();
					onResume();
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1,
                                   int i2) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			hasSurface = false;
		}
	}

	/**
	 * Bridges the decoding handler back to this screen: it hands out the viewfinder and the
	 * current handler, and receives decoded results.
	 */
	public class CaptureListener implements ICaptureActivity {

		private ViewfinderView viewfinderView;

		public CaptureListener(ViewfinderView viewfinderView) {
			this.viewfinderView = viewfinderView;
		}

		@Override
		public ViewfinderView getViewfinderView() {
			return viewfinderView;
		}

		@Override
		public Handler getHandler() {

			// Reads the activity field on each call, so it returns whichever handler was started
			// last.
			return handler;
		}

		@Override
		public void scanResult(Object barobj) {
		}

		@Override
		public void drawViewfinder() {

			viewfinderView.drawViewfinder();
		}

		@Override
		public void launchProduct(String productId) {

		}

		@Override
		public void handleDecode(Result obj, Bitmap codeImage) {
			// Order: reset the inactivity timer, give feedback, stop decoding, stop the animation,
			// then return the text and finish.
			inactivityTimer.onActivity();
			playBeepSoundAndVibrate();
			String resultString = obj.getText();
			handler.quitSynchronously();
			viewfinderView.stopScanAnimation();
			setResultFinish(resultString);
		}
	}

	SensorEventListener listener = new SensorEventListener() {

		/**
		 * Called when sensor values have changed.
		 * 环境光线传感器，光线过暗时自动打开flash
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {
			float sensorVal = event.values[0];
			// Opens the flash only when the reading is 0 or below, the counter is even (off) and
			// the user has not closed it by hand; e.g. count 0 and reading 0 with openLight true
			// gives count 1, the checkbox checked, and later events skip because 1 is odd.
			if(sensorVal <= 0 && ifOpenLight % 2 == 0 && !handCloseLight){
				boolean forLight  = CameraManager.get().openLight();
				if(forLight){
					tvLight.setText(R.string.label_close_light);
					tvLight.setTextColor(Color.parseColor("#ff7801"));
					ifOpenLight = ++ifOpenLight;
					ckLight.setChecked(ifOpenLight % 2 == 1);
				}
			}
		}

		/**
		 * Called when accuracy of a sensor has changed.
		 */
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private void showCheckPermissionDialog() {
	}
	private void initBeepSound() {
		// The player is built once; with playBeep false it stays null and only vibration is used.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				// On IOException the player is released and nulled, so playBeepSoundAndVibrate
				// skips the sound.
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds so the same prepared player can play again.
			mediaPlayer.seekTo(0);
		}
	};

	
	private void showLoadingLayout(boolean needProgress, String msg) {
		if (needProgress) {
			pbLoading.setVisibility(View.GONE);
		} else {
			pbLoading.setVisibility(View.VISIBLE);
		}
		rlLoading.setVisibility(View.VISIBLE);
	}

	private void hideLoadingLayout() {
		rlLoading.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if(vId == R.id.ib_back){
			finish();
		}
		else if(vId == R.id.ll_openLight){
			try {
				// If openLight fails, the return skips the counter increment, so the state stays
				// off; e.g. count 1 tapped closes the flash, sets handCloseLight, and becomes 2
				// with the checkbox unchecked.
				switch (ifOpenLight % 2) { //开关
				case 0://打开
					if (!CameraManager.get().openLight()) {
						return;
					}
					tvLight.setText(R.string.label_close_light);
					tvLight.setTextColor(Color.parseColor("#ff7801"));
					break;
				case 1://关闭
					handCloseLight = true;
					CameraManager.get().closeLight();
					tvLight.setText(R.string.label_open_light);
					tvLight.setTextColor(getResources().getColor(R.color.white));
					break;
				default:
					break;
				}
				ifOpenLight = ++ifOpenLight;
				ckLight.setChecked(ifOpenLight % 2 == 1);
			} catch (RuntimeException e) {
				showCheckPermissionDialog();
			}
		}
	}
	
	private void setResultFinish(String resultString){
		Intent intent = new Intent();
		// The decoded text goes back to the caller under the key "result" with RESULT_OK.
		intent.putExtra("result", resultString);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
