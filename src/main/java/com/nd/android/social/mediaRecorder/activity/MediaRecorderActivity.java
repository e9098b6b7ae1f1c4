/*
 * Runs the video recording screen. It first checks that a camera exists, that camera and
 * microphone permissions are granted and that the camera is usable. It then builds a recorder
 * view, choosing the texture-view or surface-view implementation, and drives it through the
 * RecorderCommand that view exposes. One click listener starts, stops or replays a recording,
 * cycles the flash, switches camera, retakes or confirms. The recorder reports back through the
 * MediaRecordListener callbacks, which move the UI between idle, recording and recorded states,
 * with progress ticks passed through a weakly held Handler. Confirming writes a thumbnail, fills a
 * VideoInfo and returns it in the result Intent, sometimes with a Base64 thumbnail read on an IO
 * thread.
 */
package com.nd.android.social.mediaRecorder.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.nd.android.file.AndroidBuild;
import com.nd.android.file.ExStoreHelper;
import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.R;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.BaseRecorder;
import com.nd.android.social.mediaRecorder.internal.MediaRecordListener;
import com.nd.android.social.mediaRecorder.internal.RecorderCommand;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.social.mediaRecorder.internal.RecorderSurfaceView;
import com.nd.android.social.mediaRecorder.internal.RecorderTextureView;
import com.nd.android.social.mediaRecorder.internal.RecorderViewChangeListener;
import com.nd.android.social.mediaRecorder.util.CameraHelper;
import com.nd.android.social.mediaRecorder.util.CommonUitls;
import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.android.social.mediaRecorder.view.CommonDialog;
import com.nd.android.social.mediaRecorder.view.NoDoubleClickListener;
import com.nd.sdp.android.common.permission.outinterface.PermissionCheckManager;
import com.nd.sdp.android.common.permission.outinterface.PermissionState;
import com.nd.smartcan.commons.util.helper.JsTempFileManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Feature: 【视频录制】界面
 */
public class MediaRecorderActivity extends FragmentActivity implements MediaRecordListener, RecorderViewChangeListener {

    /**
     * Both permissions are only queried in onCreate, never requested; if either is not GRANTED the
     * activity shows a toast and finishes.
     */
    private static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    private static final String MICROPHONE_PERMISSION = "android.permission.RECORD_AUDIO";

    /**
     * Threshold on the system brightness scale of 0 to 255; a lower system setting makes onCreate
     * raise this window to the same level, 165/255, about 0.65.
     */
    private static final int DEFAULT_BRIGHT = 165;

    /**
     * Message code for duration ticks posted by onRecordingUpdate and handled by ProgressHandler.
     */
    private static final int MSG_PROGRESS_UPDATED = 111;

    private static final String TAG = "MediaRecorderActivity";

    /**
     * Read from the "record_option" extra. Its max duration sets the progress bar maximum, the
     * countdown text and the RTL progress inversion, and its min duration appears in the too-short
     * toast.
     */
    private RecorderOption mRecorderOption;
    /**
     * Every recording, preview, camera and flash operation goes through this command; it stays
     * null when onCreate returns early, which is why the lifecycle methods check it.
     */
    private RecorderCommand mRecorderCommand;

    // 录像计时器
    private ProgressHandler mHandler;

    /**
     * True when a finished video came from the "video_info" extra or from saved state; in this
     * mode back returns RESULT_CANCELED with no confirmation. resetAction clears it.
     */
    private boolean mIsPreViewMode = false;
    /**
     * Fixed in initComponent from the device; when false the flash icon is hidden and
     * setFlashLightEnable does nothing.
     */
    private boolean mIsFlashLightEnable;

    private TextView mTvTime;
    private TextView mTvOpMsg;
    private ProgressBar mProgressBar;
    private ImageButton mIbStartRecord;
    private RelativeLayout mPreviewContainer;

    private Button mBtReRecord;
    private Button mBtOk;
    private ImageView mIvVideoThumb;
    private ImageView mIvFlashLight;
    private ImageView mIvSwitchCamera;
    private TextView mTvCancel;
    private TextView mRecorderMaxDurationTip;

    /**
     * The finished recording. It is set in updateAfterRecordedFinish and cleared by onStart and
     * initOrResetView; null means there is nothing to play, delete or return.
     */
    private File mVideoFile;
    /**
     * Built from mVideoFile, shown in mIvVideoThumb, written to disk by saveBitmap and then
     * recycled, so later users must regenerate it when it is null.
     */
    private Bitmap mVideoThumbBitmap;
    
    /**
     * onCreate continues only if this flag and the next are both true; the next one is computed
     * from the camera and microphone checks.
     */
    private boolean mIsDynamicPermissionGrantedV15 = true;
    private boolean mIsDynamicPermissionGrantedV23V1 = true;
    /**
     * Set from the locale in initComponent. It selects the RTL progress drawable, inverts progress
     * values and, below API 17, reverses the order of the time text.
     */
    private boolean isRtl = false;
    /**
     * Set by setFullScreenFlag; it picks the full-screen layout and is passed to
     * RecorderTextureView.
     */
    private boolean isFullScreen=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked, so the recorder never has to deal with a rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The state is taken once at creation; a permission revoked later is not seen here.
        boolean cameraGrant = PermissionCheckManager.getInstance().queryPermissionState(this, CAMERA_PERMISSION) == PermissionState.GRANTED;
        boolean micGrant = PermissionCheckManager.getInstance().queryPermissionState(this, MICROPHONE_PERMISSION) == PermissionState.GRANTED;
        mIsDynamicPermissionGrantedV23V1 = cameraGrant && micGrant;
        // 无相机，不运行
        if(!CameraHelper.checkIsHasCamera(this)){
            toastAndFinish(R.string.recorder_camera_unable);
            return;
        }
        // 未授予权限，不运行
        if(!(mIsDynamicPermissionGrantedV15 && mIsDynamicPermissionGrantedV23V1)){
            toastAndFinish(R.string.recorder_other_app_used_camera);
            return;
        }
        // 相机不可用（可能被其他应用占用），不运行
        if(!CameraHelper.checkIsCameraValid()){
            toastAndFinish(R.string.recorder_other_app_used_camera);
            return;
        }
        // Keeps the display awake for the whole time the screen is open, so a long recording is
        // not cut off by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        HashMap<String, String> mExtendMap = (HashMap<String, String>) getIntent().getSerializableExtra("extendmap");
        // The window is made full screen when no extend map is passed or its "fullScreen" value is
        // "1". This is separate from isFullScreen, which comes from "AndroidRecordMode" and picks
        // the layout.
        if (mExtendMap == null || (mExtendMap != null && TextUtils.equals("1", mExtendMap.get("fullScreen")))) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Must run before setContentView and initComponent, since both read isFullScreen.
        setFullScreenFlag(mExtendMap);
        mRecorderOption = (RecorderOption) getIntent().getSerializableExtra("record_option");
        // Without options the activity closes without setting any result.
        if (mRecorderOption == null) {
            finish();
            return;
        }
        if (isFullScreen) {
            setContentView(R.layout.recorder_activity_main_fullscreen);
        } else {
            setContentView(R.layout.recorder_activity_main);
        }
        // Order matters: initComponent finds the views and creates the recorder, initEvent
        // attaches listeners to those views, and initOrResetView then puts them into the idle
        // state. Any other order would touch null views.
        initComponent(savedInstanceState);
        initEvent();
        initOrResetView();
    
        // 检测系统亮度。小于一般亮度，自动调亮
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The default of 165 is used when the setting cannot be read, which leaves brightness
        // unchanged. Example: a system value of 100 is below 165, so only this window is set to
        // 165/255 and the system setting is left alone.
        int oldScreenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, DEFAULT_BRIGHT);
        if(oldScreenBrightness < DEFAULT_BRIGHT){
            attributes.screenBrightness = 165 / 255f;
            getWindow().setAttributes(attributes);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A resource id of 0 skips the toast, but the activity still finishes.
     */
    private void toastAndFinish(int resourceId){
        if(resourceId != 0){
            Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
        }
        finish();
    }
    
    /**
     * Finds the views, creates the recorder view and wires it to this activity. It then restores
     * or loads an existing video and sets up the flash and camera-switch icons.
     */
    private void initComponent(Bundle savedInstanceState) {
        // Rtl 需要面向右设计
        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
        mIbStartRecord = (ImageButton) findViewById(R.id.recorder_btn_start);
        mTvOpMsg = (TextView) findViewById(R.id.recorder_tv_operate_msg);
        mBtReRecord = (Button) findViewById(R.id.recorder_btn_redo);
        mRecorderMaxDurationTip = (TextView) findViewById(R.id.recorder_max_duration_tip);
        mBtOk = (Button) findViewById(R.id.recorder_btn_ok);
        mTvTime = (TextView) findViewById(R.id.recorder_tv_time);
        mTvCancel = (TextView) findViewById(R.id.recorder_tv_cancel);
        mIvFlashLight = (ImageView) findViewById(R.id.recorder_iv_flashlight);
        mIvSwitchCamera = (ImageView) findViewById(R.id.recorder_iv_cam_switch);
        mIvVideoThumb = (ImageView) findViewById(R.id.recorder_iv_video_thumb);
        mProgressBar = (ProgressBar) findViewById(R.id.recorder_progress_bar);
        // RTL uses a mirrored drawable; setProgressBarProgressLtr also inverts the values so that
        // the bar fills in the intended direction.
        mProgressBar.setProgressDrawable(getResources().getDrawable(isRtl ? R.drawable.recorder_progress_drawable_rtl : R.drawable.recorder_progress_drawable));
        mPreviewContainer = (RelativeLayout) findViewById(R.id.recorder_previewer_container);
        BaseRecorder recorder;
        // Both implementations are BaseRecorder, so the rest of the class works only through the
        // RecorderCommand they return.
        if (CommonUitls.isUseCamera2()) {
            recorder = new RecorderTextureView(MediaRecorderActivity.this, isFullScreen);
        } else {
            recorder = new RecorderSurfaceView(MediaRecorderActivity.this);
        }
        if(isRtl){
            // setTextDirection needs API 17. On older versions setTime and setRemainTime reverse
            // the minute and second parts instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { // for api >= 17
                mTvTime.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
        // Listeners are registered on both the recorder view and its command, so recorder events
        // and view-size changes both reach this activity.
        recorder.setMediaRecorderListener(this);
        recorder.setRecorderViewChangeListener(this);
        mRecorderCommand = recorder.getRecorderCommand();
        mRecorderCommand.setMediaRecordListener(this);
        mRecorderCommand.setRecorderOption(mRecorderOption);

        // Index 0 puts the preview beneath the container's other children, so the overlaid
        // controls and the thumbnail stay visible.
        mPreviewContainer.addView(recorder.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIsFlashLightEnable = CameraHelper.checkIsFlashLightValid(this);
        // Saved state takes priority over the intent. A video passed in the intent puts the screen
        // in preview mode, and onPrepared then shows it as recorded.
        if (savedInstanceState != null) {
            mRecorderCommand.onRestoreInstanceState(savedInstanceState);
            mIsPreViewMode = savedInstanceState.getBoolean("isPreViewMode");
        } else {
            VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("video_info");
            if (videoInfo != null) {
                mRecorderCommand.setVideoInfo(videoInfo);
                mIsPreViewMode = true;
            }
        }
        mRecorderCommand.setFlashModeEnable(mIsFlashLightEnable);
        // 设置进度条最大值
        mProgressBar.setMax(mRecorderOption.getMaxVideoDuration());

        // Built here on the main thread, so the Handler binds to the main looper and progress
        // ticks are always applied there.
        mHandler = new ProgressHandler(this);

        if(!mIsFlashLightEnable){
            mIvFlashLight.setVisibility(View.GONE);
        } else {
            // The description names what the next tap will do, matching the cycle in
            // onFlashButtonClick.
            mIvFlashLight.setContentDescription(getString(getDefaultFlashDescription()));
        }
        // The description names the camera a tap would switch to.
        if(mRecorderCommand.isFontCamera()){
            mIvSwitchCamera.setContentDescription(getString(R.string.recorder_access_switch_to_back));
        } else {
            mIvSwitchCamera.setContentDescription(getString(R.string.recorder_access_switch_to_front));
        }
    }
    
    // 限制最大拍摄时间提示
    private void initMaxDurationTip() {

        // Turns the max duration into a tip, for example 90 gives minute 1 and second 30, shown as
        // "1" plus the minute unit and "30" plus the second unit, while 120 shows only the
        // minutes. A value of 0 returns early and leaves the tip as the layout set it.
        if (mRecorderOption != null) {
            int maxDuration = mRecorderOption.getMaxVideoDuration();
            int minute = maxDuration / 60;
            int second = maxDuration % 60;
            if (minute == 0 && second == 0) {
                return;
            }

            String tip = getResources().getString(R.string.recorder_max_duration_tip);
            StringBuilder duration = new StringBuilder();
            if (minute > 0) {
                duration.append(minute);
                duration.append(getResources().getString(R.string.recorder_unit_min));
            }
            if (second > 0) {
                duration.append(second);
                duration.append(getResources().getString(R.string.recorder_unit_second));
            }
            mRecorderMaxDurationTip.setVisibility(View.VISIBLE);
            // The tip resource holds a format placeholder that receives the built text;
            // ProgressHandler hides the tip on the first progress tick.
            mRecorderMaxDurationTip.setText(String.format(tip, duration));
        }
    }

    /**
     * Returns the description of the next state in the cycle off, torch, auto, off; any other mode
     * is treated like off.
     */
    private int getDefaultFlashDescription() {
        String flashMode = mRecorderCommand.getFlashMode();
        if(Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)){
            return R.string.recorder_access_flash_open;
        } else if(Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)){
            return R.string.recorder_access_flash_auto;
        } else if(Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)){
            return R.string.recorder_access_flash_close;
        } else {
            return R.string.recorder_access_flash_open;
        }
    }

    /**
     * All six controls share one listener, which dispatches by view identity.
     */
    private void initEvent() {
        mIbStartRecord.setOnClickListener(btnClickListener);
        mBtReRecord.setOnClickListener(btnClickListener);
        mBtOk.setOnClickListener(btnClickListener);
        mTvCancel.setOnClickListener(btnClickListener);
        mIvSwitchCamera.setOnClickListener(btnClickListener);
        mIvFlashLight.setOnClickListener(btnClickListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecorderCommand != null) {
            mRecorderCommand.onSaveInstanceState(outState);
        }
        // Stored as a Serializable Boolean and read back with getBoolean in initComponent.
        outState.putSerializable("isPreViewMode", mIsPreViewMode);
    }

    /**
     * Keeps the thumbnail overlay exactly the size of the recorder view so it fully covers the
     * preview.
     */
    @Override
    public void onRecorderViewSizeChange(int width, int height) {
        if (mIvVideoThumb != null) {
            ViewGroup.LayoutParams para = mIvVideoThumb.getLayoutParams();
            para.width = width;
            para.height = height;
            mIvVideoThumb.setLayoutParams(para);
        }
    }

    /**
     * Holds the activity weakly, so queued tick messages do not keep a finished activity in
     * memory; ticks that arrive after it is collected are dropped.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<MediaRecorderActivity> mActivityWf;

        public ProgressHandler(MediaRecorderActivity activity) {
            mActivityWf = new WeakReference<MediaRecorderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS_UPDATED) {
                MediaRecorderActivity activity = mActivityWf.get();
                if (activity != null) {
                    // isReal is true, so live ticks show the remaining time. The first tick also
                    // hides the max-duration tip.
                    activity.setTime((Integer) msg.obj, true);
                    if(activity.mRecorderMaxDurationTip.getVisibility() == View.VISIBLE){
                        activity.mRecorderMaxDurationTip.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
    
    /**
     * Pads to two digits: 5 gives "05", 42 gives "42", and any negative value gives "0".
     */
    private String formatSecond(int second) {
        if (second < 0) {
            return "0";
        } else if (second >= 0 && second < 10) {
            return "0" + second;
        } else {
            return String.valueOf(second);
        }
    }

    /**
     * With isReal the text counts down through setRemainTime; otherwise it shows elapsed time as
     * minutes:seconds. For example 75 gives "1:15", or "15:1" for RTL below API 17. An elapsed
     * value of 0 leaves the text unchanged.
     */
    private void setTime(int progress, boolean isReal) {
        setProgressBarProgressLtr(progress);
        
        if (isReal) {
            setRemainTime(progress);
        } else {
            if(progress != 0){
                int minutes = progress / 60;
                int seconds = progress % 60;
                if(isRtl && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
                    mTvTime.setText(formatSecond(seconds) + ":" + minutes);
                } else {
                    mTvTime.setText(minutes + ":" + formatSecond(seconds));
                }
            }
            
        }
        // The accessibility description always uses the raw progress value, whichever text is
        // shown.
        mTvTime.setContentDescription(String.format(getString(R.string.recorder_access_long_time_of_record), progress));
    }
    
    /**
     * Shows the time left. For example, with a max of 90 and progress 75 the difference is 15,
     * shown as "0:15"; progress equal to the max shows "0:00".
     */
    private void setRemainTime(int progress) {
        int minutes = 0;
        int seconds = 0;
        if (mRecorderOption.getMaxVideoDuration() == progress) {
            minutes = 0;
            seconds = 0;
        } else {
            minutes = (mRecorderOption.getMaxVideoDuration() - progress) / 60;
            seconds = (mRecorderOption.getMaxVideoDuration() - progress) % 60;
        }
        if(isRtl && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
            mTvTime.setText(formatSecond(seconds) + ":" + minutes);
        } else {
            mTvTime.setText(minutes + ":" + formatSecond(seconds));
        }
    }


    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * In preview mode this only cancels. Otherwise it stops any recording in progress, then asks
     * for confirmation if a recording exists; confirming deletes the file and still returns
     * RESULT_OK.
     */
    private void doBack(){
        if(mIsPreViewMode){
            doBackWithCancel();
            return;
        }
        // Passes false here, while onPause passes true; the flag goes to the command unchanged.
        if (mRecorderCommand != null && mRecorderCommand.isRecording()) {
            mRecorderCommand.stopRecordMedia(false);
        }
        if (mRecorderCommand != null && mRecorderCommand.isRecorded()) {
            new CommonDialog.Builder(this).setMessage(R.string.recorder_confirm_give_up_video)
                    .setNegativeButton(R.string.recorder_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.recorder_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 删除视频，返回成功
                            deleteVideoFile();
                            doNoneBack();
                        }
                    })
                    .create()
                    .show();
        } else {
            // 直接返回
            doNoneBack();
        }
    }
    
    /**
     * RESULT_OK comes with an empty Intent, so the caller gets no video extras.
     */
    private void doNoneBack(){
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
    
    private void doBackWithCancel(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Moves the flash through off, torch, auto and back to off, updating the icon and the
     * next-action description. Any other mode is left unchanged.
     */
    private void onFlashButtonClick() {
        String flashMode = mRecorderCommand.getFlashMode();
        if(Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)){
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_open);
            mIvFlashLight.setContentDescription(getString(R.string.recorder_access_flash_auto));
        } else if(Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)){
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_auto);
            mIvFlashLight.setContentDescription(getString(R.string.recorder_access_flash_close));
        } else if(Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode)){
            mRecorderCommand.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
            mIvFlashLight.setContentDescription(getString(R.string.recorder_access_flash_open));
        }
    }

    /**
     * Status 2 stops the recording and hides the bar, and status 3 plays mVideoFile, so it relies
     * on that file being set. Any other status starts a recording.
     */
    private void onStartButtonClick() {
        int currentStatus = mRecorderCommand.getRecordStatus();
        switch (currentStatus) {
            case 2:
                // 结束录制
                mRecorderCommand.stopRecordMedia(false);
                mProgressBar.setVisibility(View.INVISIBLE);
                break;
            case 3:
                MediaRecorderFactory.playVideo(this, mVideoFile.getAbsolutePath());
                break;
            default:
                //开始录制
                mRecorderCommand.startRecordMedia();
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds a VideoInfo from the finished file and returns it. If the file is missing, it returns
     * RESULT_OK with an empty Intent.
     */
    private void onOkButtonClick() {
        //返回结果视频路径
        VideoInfo videoInfo = null;
        if (isVideoFileExist()) {
            videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(mVideoFile.getAbsolutePath());
            videoInfo.setVideoFilePathUri(Uri.fromFile(new File(mVideoFile.getAbsolutePath())).toString());
            videoInfo.setVideoSize(mVideoFile.length());
            String videoDuration = MediaRecorderUtils.getVideoDuration(mVideoFile.getAbsolutePath());
            // Writes the thumbnail and fills its path, URI and size before the result extras read
            // getVideoThumbImgPath.
            saveBitmap(videoInfo);

            int duration = 0;
            // A duration string that cannot be parsed leaves the duration at 0.
            try {
                duration = Integer.valueOf(videoDuration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            videoInfo.setVideoDuration(duration);
        }

        Intent data = new Intent();
        if (videoInfo == null) {
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }

        // The extras are strings. "videoDuration" is the duration divided by 1000, so 4500 gives
        // "4", while "videoDurationMillion" carries "4500".
        data.putExtra("videoUUID", JsTempFileManager.instance().getUUid(mVideoFile.getAbsolutePath()));
        data.putExtra("videoSize", "" + mVideoFile.length());
        data.putExtra("videoDuration", "" + videoInfo.getVideoDuration() / 1000);
        data.putExtra("videoDurationMillion", "" + videoInfo.getVideoDuration());

        //缩略图
        data.putExtra("imageUUID", JsTempFileManager.instance().getUUid(videoInfo.getVideoThumbImgPath()));

        // When "imagebase64" is "1", "thumbWidth" and "thumbHeight" must hold decimal integers,
        // because Integer.parseInt throws on a missing or non-numeric value.
        HashMap<String, String> mExtendMap = (HashMap<String, String>) getIntent().getSerializableExtra("extendmap");
        // 回调接口返回缩略图的base64
        if (mExtendMap != null && TextUtils.equals("1", mExtendMap.get("imagebase64"))) {
            int thumbWidth = Integer.parseInt(mExtendMap.get("thumbWidth"));
            int thumbHeight = Integer.parseInt(mExtendMap.get("thumbHeight"));

            // Finishing is left to the async callback; this path adds no "video_info" extra.
            readImageBase64(data, videoInfo, thumbWidth, thumbHeight);
        } else {
            saveFile(mVideoFile);
            data.putExtra("video_info", videoInfo);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * @description 分区存储时，复制结果视频到公共目录
     * @param sourceFile 要复制的文件
     */
    private void saveFile(File sourceFile) {
        // Copies the video to public storage only under scoped storage. A failed copy is logged,
        // and the result is still returned.
        try {
            if (AndroidBuild.isScopedStorage(getApplicationContext())) {
                ExStoreHelper.copy2Public(this, Uri.fromFile(sourceFile));
            }
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }
    }


    /**
     * @description 在子线程读取缩略图的base64，防止主线程卡顿
     */
    private void readImageBase64(final Intent data, final VideoInfo videoInfo, final int reqWidth, final int reqHeight) {
        // Encodes the thumbnail on an IO thread and handles the outcome on the main thread. On
        // success it copies the video, adds the string and finishes; on error it shows a toast and
        // the activity stays open with no result set.
        Single.create(new Single.OnSubscribe<String>() {

            @Override
            public void call(SingleSubscriber<? super String> singleSubscriber) {

                try {
                    singleSubscriber.onSuccess(CommonUitls.getBase64(videoInfo.getVideoThumbImgPath(), reqWidth, reqHeight));
                } catch (FileNotFoundException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<String>() {

                    @Override
                    public void onSuccess(String value) {
                        saveFile(mVideoFile);
                        data.putExtra("imageBase64String", value);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(MediaRecorderActivity.this, R.string.recorder_read_thumb_fail, Toast.LENGTH_SHORT).show();

                    }

                });
    }

    /**
     * Writes the thumbnail as PNG to the option's thumb path; PNG is lossless, so the quality
     * value 90 has no effect. It rebuilds the bitmap if it was recycled, records its size, then
     * recycles it. The path fields are set even when writing fails.
     */
    private void saveBitmap(VideoInfo videoInfo) {
        String filePath = mRecorderOption.getVideoThumbPath(this);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            if (mVideoThumbBitmap == null) {
                //如果mVideoThumbBitmap被回收，重新生成
                generateVideoThumbnail();
            }
            if (mVideoThumbBitmap != null) {
                mVideoThumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

                // 增加VideoInfo 封面的宽和高
                videoInfo.setWidth(mVideoThumbBitmap.getWidth());
                videoInfo.setHeight(mVideoThumbBitmap.getHeight());
                recycleBitmap();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 保存缩略图路径到VideoInfo
        videoInfo.setVideoThumbImgPath(filePath);
        videoInfo.setVideoThumbImgPathUri(Uri.fromFile(new File(filePath)).toString());
    }

    /**
     * Single handler for all six controls; the dispatch compares the clicked view with each field.
     */
    private NoDoubleClickListener btnClickListener = new NoDoubleClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            if (v == mBtReRecord) {
                // 按下重拍按钮的时候，弹出提示框确认
                onReRecordBtnClick();
            } else if (v == mBtOk) {
                onOkButtonClick();
            } else if (v == mIbStartRecord) {
                onStartButtonClick();
            } else if (v == mIvFlashLight) {
                onFlashButtonClick();
            } else if (v == mIvSwitchCamera) {
                // The flash is turned off only on the front camera. Switching back to the rear
                // camera re-enables the button, but its icon and mode stay as they were.
                if (mRecorderCommand.switchCamera()) {
                    // 设备支持闪光灯时，根据前后置摄像头更新闪光灯状态
                    if(mIsFlashLightEnable){
                        //如果不是前置，就可用
                        if (mRecorderCommand.isFontCamera()) {
                            mIvFlashLight.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
                            setFlashLightEnable(false);
                            mIvSwitchCamera.setContentDescription(getString(R.string.recorder_access_switch_to_back));
                        } else {
                            setFlashLightEnable(true);
                            mIvSwitchCamera.setContentDescription(getString(R.string.recorder_access_switch_to_front));
                        }
                    }
                } else {
                    Toast.makeText(MediaRecorderActivity.this, R.string.recorder_camera_switch_fail, Toast.LENGTH_SHORT).show();
                }
            } else if (v == mTvCancel) {
                doBack();
            }
        }
    };
    
    /**
     * Asks before discarding; only the positive button resets and restarts the preview.
     */
    private void onReRecordBtnClick() {
        new CommonDialog.Builder(this).setMessage(R.string.recorder_confirm_give_up_video)
                .setNegativeButton(R.string.recorder_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.recorder_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetAction(false);
                    }
                })
                .create()
                .show();
    }

    /**
     * Deletes the file, which also recycles the thumbnail, before resetting views. It then
     * releases the recorder and restarts the preview unless keepVideoPlaying is true.
     */
    private void resetAction(Boolean keepVideoPlaying) {
        // 更新界面
        mIsPreViewMode = false;

        // 更新录制页面
        deleteVideoFile();
        initOrResetView();
        // 释放资源
        mRecorderCommand.release();
        if(!keepVideoPlaying){
            mRecorderCommand.startCameraPreview();
        }
    }
    
    /**
     * Puts every control into the idle "tap to record" state and forgets the current file.
     */
    private void initOrResetView() {
        // 设置最长录制时间提示
        initMaxDurationTip();

        // 全局变量设置
        mVideoFile = null;

        // 设置重拍、发送、播放按钮的状态
        setFlashLightEnable(true);
        setSwitchCameraEnable(true);
        mIvVideoThumb.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.INVISIBLE);
        setProgressBarProgressLtr(0);
        mTvTime.setVisibility(View.INVISIBLE);
        mTvOpMsg.setText(getString(R.string.recorder_click_to_record));
        mIbStartRecord.setImageResource(R.drawable.recorder_btn_start_record_selector);
        mIbStartRecord.setContentDescription(getString(R.string.recorder_access_begin_to_record));
        mBtReRecord.setVisibility(View.INVISIBLE);
        mBtOk.setVisibility(View.INVISIBLE);
    }

    /** 解决rtl中 progressbar从右向左的问题
     */
    private void setProgressBarProgressLtr(int progress) {
        // Example for RTL: with a max of 60 and progress 15 the bar is set to 45, which the
        // mirrored drawable shows as 15 filled.
        if(isRtl){
            mProgressBar.setProgress(mRecorderOption.getMaxVideoDuration() - progress);
        } else {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing when the device has no flash, so the hidden icon is never enabled.
     */
    private void setFlashLightEnable(boolean enable){
        if(mIsFlashLightEnable){
            mIvFlashLight.setEnabled(enable);
            mIvFlashLight.setAlpha(enable ? 1f : 0.2f);
        }
    }
    
    private void setSwitchCameraEnable(boolean enable){
        mIvSwitchCamera.setEnabled(enable);
        mIvSwitchCamera.setAlpha(enable ? 1f : 0.2f);
    }

    // ============================ record callback ============================
    @Override
    public void onPrepared() {
        // An existing recording, whether restored or passed in, goes straight to the recorded
        // state. Otherwise the options are applied again and the preview starts; if the preview
        // fails the recorder is released and the activity finishes.
        if (mRecorderCommand.isRecorded()) {
            mTvTime.setVisibility(View.VISIBLE);
            setTime(mRecorderCommand.getRecordDuration(), false);
            updateAfterRecordedFinish(mRecorderCommand.getVideoFilePath());
        } else {
            if (mRecorderOption != null) {
                mRecorderCommand.setRecorderOption(mRecorderOption);
            }
            
            // 还原界面；重新开始录制
            mIvVideoThumb.setVisibility(View.GONE);
            // 开启预览
            if (!mRecorderCommand.startCameraPreview()) {
                Toast.makeText(MediaRecorderActivity.this, R.string.recorder_camera_preview_err, Toast.LENGTH_SHORT).show();
                mRecorderCommand.release();
                finish();
            }
        }
    }

    /**
     * Switches the screen to the recorded state and locks flash and camera switching. Pending
     * progress ticks are removed so that a late countdown tick cannot overwrite the elapsed time
     * shown afterwards.
     */
    public void updateAfterRecordedFinish(String videoStorePath) {

        mVideoFile = new File(videoStorePath);

        // 展示缩略图给用户
        displayVideoThumbnail();

        mIbStartRecord.setImageResource(R.drawable.recorder_btn_play_record_selector);
        mIbStartRecord.setContentDescription(getString(R.string.recorder_access_begin_to_play_record));
        mTvOpMsg.setText(getString(R.string.recorder_click_to_play));
        mBtReRecord.setVisibility(View.VISIBLE);
        mBtOk.setVisibility(View.VISIBLE);

        setSwitchCameraEnable(false);
        setFlashLightEnable(false);
        mHandler.removeMessages(MSG_PROGRESS_UPDATED);
    }

    /**
     * Resets the countdown to show the full max duration and hides retake and OK while recording.
     */
    @Override
    public void onStart(String msg) {
        mVideoFile = null;
        setSwitchCameraEnable(false);
        setProgressBarProgressLtr(0);
        setRemainTime(0);
        mTvTime.setVisibility(View.VISIBLE);
        mIbStartRecord.setImageResource(R.drawable.recorder_btn_stop_record_selector);
        mIbStartRecord.setContentDescription(getString(R.string.recorder_access_stop_to_record));
        mTvOpMsg.setText(getString(R.string.recorder_click_to_stop));
        mBtReRecord.setVisibility(View.INVISIBLE);
        mBtOk.setVisibility(View.INVISIBLE);
    }

    /**
     * Last duration reported by the recorder; onStop shows it as the elapsed time.
     */
    private int currentTime = 0;
    @Override
    public void onRecordingUpdate(String msg, int duration) {
        // The UI update goes through mHandler, so it runs on the main looper whatever thread the
        // callback comes on.
        Message message = mHandler.obtainMessage(MSG_PROGRESS_UPDATED);
        message.obj = duration;
        message.sendToTarget();
        currentTime = duration;
    }

    /**
     * isCancel shows the minimum-duration toast and resets; otherwise msg is used as the saved
     * video path.
     */
    @Override
    public void onStop(String msg, boolean isCancel, Boolean keepVideoPlaying) {
        //用来实现没有录制没有达到最小时长，给用户的提示
        if(isCancel){
            Toast.makeText(MediaRecorderActivity.this, String.format(getString(R.string.recorder_min_time_limit), mRecorderOption.getMinVideoDuration()), Toast.LENGTH_SHORT).show();
            resetAction(keepVideoPlaying);
        } else {
            updateAfterRecordedFinish(msg);
            setTime(currentTime, false);
        }
    }

    @Override
    public void onError(String eventName, String eventMsg, String tag) {
        Logger.e(TAG, eventMsg);
        // resetAction touches views, so a callback off the main thread is moved onto the UI thread
        // first.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetAction(false);
                }
            });
        } else {
            resetAction(false);
        }
    }
    
    // ============================ Activity liftcycle ============================
    @Override
    protected void onPause() {
        super.onPause();
        if (mRecorderCommand != null && mRecorderCommand.isRecording()) {
            // Recording stops on pause, so leaving the screen never continues to record in the
            // background.
            mRecorderCommand.stopRecordMedia(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only statuses 1 and 4 restart the preview when the activity comes back.
        if(mRecorderCommand != null
                && (mRecorderCommand.getRecordStatus() == 1
                || mRecorderCommand.getRecordStatus() == 4)){
            mRecorderCommand.startCameraPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the thumbnail and the camera and recorder. release is also used by resetAction
        // before a new preview starts.
        recycleBitmap();
        // release camera and mediaRecorder
        if (mRecorderCommand != null) {
            mRecorderCommand.release();
        }
    }
    
    private boolean isVideoFileExist() {
        return mVideoFile != null && mVideoFile.exists();
    }
    
    private void deleteVideoFile() {
        if (isVideoFileExist()) {
            // The result of delete is ignored; the thumbnail is recycled either way.
            mVideoFile.delete();
            recycleBitmap();
        }
    }

    private void recycleBitmap() {
        // The ImageView is cleared first so it never draws the recycled bitmap.
        if(mVideoThumbBitmap != null && !mVideoThumbBitmap.isRecycled()){
            if (mIvVideoThumb != null) {
                // 设为null是为了防止解决mVideoThumbBitmap is recycled
                mIvVideoThumb.setImageBitmap(null);
            }
            mVideoThumbBitmap.recycle();
            mVideoThumbBitmap=null;
        }
    }
    
    /**
     * bringToFront makes the thumbnail sit above the preview; a null bitmap only shows an error
     * toast.
     */
    private void displayVideoThumbnail() {
        if (isVideoFileExist()) {
            generateVideoThumbnail();
            if (mVideoThumbBitmap != null) {
                mIvVideoThumb.setImageBitmap(mVideoThumbBitmap);
                mIvVideoThumb.bringToFront();
                mIvVideoThumb.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(MediaRecorderActivity.this, R.string.recorder_create_video_thumb_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Requires mVideoFile to be non-null; callers check isVideoFileExist first or run after it is
     * set.
     */
    private void generateVideoThumbnail() {
        mVideoThumbBitmap = MediaRecorderUtils.getVideoThumbnail(mVideoFile.getAbsolutePath());
    }
    
    private void setFullScreenFlag(HashMap<String,String> extendUIMap) {
        // An "AndroidRecordMode" entry in the extend map decides when present, and "1" means full
        // screen; otherwise CommonUitls.getRecordMode() decides with the same rule.
        if (extendUIMap == null || extendUIMap.get("AndroidRecordMode") == null) {
            if (TextUtils.equals("1", CommonUitls.getRecordMode())) {
                isFullScreen = true;
            } else {
                isFullScreen = false;
            }
        } else if (TextUtils.equals("1", extendUIMap.get("AndroidRecordMode"))) {
            isFullScreen = true;
        } else {
            isFullScreen = false;
        }
    }
}
