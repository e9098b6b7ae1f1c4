/*
 * Runs a camera preview for taking attendance photos and shows guide and history fragments over
 * it. The SurfaceHolder callbacks manage the camera: surfaceCreated opens it through
 * CameraManager, surfaceChanged configures it and starts the preview, and surfaceDestroyed hands
 * it back. mCamera and mPreviewing are the state these callbacks share. The action button calls
 * takePicture, and onPictureTaken saves the JPEG bytes to private storage and restarts the preview
 * after a delay.
 */
package com.nd.erp.attendance;

import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.erp.attendance.util.CameraManager;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MobileAttendanceActivity extends ErpSkinFragmentActivity implements View.OnClickListener,SurfaceHolder.Callback,Camera.PictureCallback{

	private TextView mGuideView;
	
	private TextView mHintView;
	
	private FragmentManager mFragmentManager;
	
	private SurfaceView mSurfaceView;
	
	private SurfaceHolder mSurfaceHolder;
	
	private Camera mCamera;
	
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erp_attendance_activity_mobile_attendance);
		mFragmentManager = getSupportFragmentManager();
		// bindView must run first, because the event, hint and capture setup below all use the
		// views it looks up.
		bindView();
		bindEvent();
		initHintView();
		initLocationProvider();
		initCaputer();
		mGuideView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	void initCaputer() {
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		// Older Android versions need this for camera preview; newer ones ignore it.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * True while the preview runs, so a surface change can stop it before reconfiguring.
	 */
	private boolean mPreviewing;
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = CameraManager.getInstance().openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Camera camera = mCamera;
		// Stops a running preview before initCamera is called with the new width and height.
		if (mPreviewing) {
			camera.stopPreview();
			mPreviewing = false;
		}
		CameraManager.getInstance().initCamera(this, camera, width, height);
		
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			mPreviewing = true;
		} catch (IOException e) {
			// If the surface cannot be attached, the camera is released and mCamera is cleared, so
			// takePhoto and surfaceDestroyed then skip it.
			e.printStackTrace();
			camera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			CameraManager.getInstance().destoryCamera(mCamera);
			mCamera = null;
		}
	}

	@Override
	public void onPictureTaken(byte[] data, final Camera camera) {
		try {
			// The photo goes to the app's internal files directory.
			FileOutputStream fiStream = openFileOutput(genFileName(), MODE_PRIVATE);
			try {
				fiStream.write(data);
				fiStream.flush();
			} finally {
				fiStream.close();
			}
		} catch (FileNotFoundException e) {
			// Write failures are only logged; the preview is still resumed below.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Resume the preview after a short pause
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// takePicture stops the preview, so it must be restarted here. Skipped while
				// finishing or once this camera has been torn down.
				if (!isFinishing() && mCamera == camera) {
					mCamera.startPreview();
				}
			}
		}, 2000);
	}
	
	/**
	 * Names are unique only to the millisecond, and openFileOutput in MODE_PRIVATE replaces an
	 * existing file with the same name.
	 */
	String genFileName() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		return df.format(new Date()) + ".jpg";
	}
	
	void takePhoto() {
		// Skipped while no camera is open, such as before surfaceCreated or after
		// setPreviewDisplay failed.
		if (mCamera != null) {
			mCamera.takePicture(null, null, this);
		}
	}
	
	void initHintView() {
		String hint = getResources().getString(R.string.erp_attendance_tip_please_take_a_photo);
		String hint2 = getResources().getString(R.string.erp_attendance_tip_please_take_a_photo2);
		// hint2 must occur inside hint; otherwise indexOf returns -1 and setSpan rejects the
		// negative start.
		int index = hint.indexOf(hint2);
		SpannableStringBuilder builder = new SpannableStringBuilder(hint);
		builder.setSpan(new ForegroundColorSpan(0xFFFE4445), index, index + hint2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mHintView.setText(builder);
	}
	
	void bindView() {
		mGuideView = (TextView) findViewById(R.id.guide);
		mHintView = (TextView) findViewById(R.id.hint);
		mSurfaceView = (SurfaceView) findViewById(R.id.surface);
	}
	
	void bindEvent() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.guide).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
		findViewById(R.id.history).setOnClickListener(this);
		findViewById(R.id.action).setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.back == id) {
			onBackPressed();
		} else if (R.id.guide == id) {
			MobileAttendanceGuideFragment fragment = new MobileAttendanceGuideFragment();
			// Each tap adds a new fragment on top of whatever the container already holds.
			mFragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		} else if (R.id.refresh == id) {
			
		} else if (R.id.history == id) {
			MobileAttendanceHistoryFragment fragment = new MobileAttendanceHistoryFragment();
			mFragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		} else if (R.id.action == id) {
			takePhoto();
		}
	}
	
	@Override
	public void onBackPressed() {
		// findFragmentById returns the most recently added fragment, so back removes overlays
		// newest first and finishes the activity only when none remain.
		Fragment fragment = mFragmentManager.findFragmentById(R.id.container);
		if (fragment != null) {
			mFragmentManager.beginTransaction().remove(fragment).commit();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	void initLocationProvider() {
	}
}
