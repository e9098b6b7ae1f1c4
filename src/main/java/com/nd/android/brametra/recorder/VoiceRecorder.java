/*
 * Records voice messages and plays them back, reporting each step to listeners the caller passes
 * in. A start call creates a recorder named by the current time, shows a full-screen dialog and
 * starts a worker thread. Every 200 ms that thread adds to the elapsed time, samples the amplitude
 * and posts a message that swaps the dialog image. A stop or abandon call ends the loop by moving
 * the shared state off RECORD_ING. Recording state, elapsed time, amplitude and play state are
 * static, so every instance shares them. Playback uses one MediaPlayer per instance, and a
 * repeated call stops it instead of starting again.
 */
package com.nd.android.brametra.recorder;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.erp.common.R;
import com.nd.android.brametra.utils.RecorderUtil;
import com.nd.android.brametra.widget.GifView;
import com.nd.smartcan.commons.util.helper.Tools;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	/**
	 * Recordings shorter than this are flagged short by the stop call; for example, recodeTime 800
	 * is below 1000.
	 */
	private static int MIX_TIME = 1000;       //最短录制时间，单位：ms    
	/**
	 * The worker thread posts a timeout once recodeTime reaches this value, which takes 900 ticks
	 * of 200 ms.
	 */
	private static int MAX_TIME = 180000;     //最长录制时间，单位：ms  
	private static int RECORD_NO = 0;		  //不在录音  NULL   
	private static int RECORD_ING = 1;		  //正在录音  ING
	private static int RECODE_ED = 2;		  //完成录音  ED

	/**
	 * Holds one of the three state values above; the worker thread's loop runs only while it
	 * equals RECORD_ING.
	 */
	private static int RECODE_STATE = 0;       //录音的状态    
	private static double voiceValue = 0.0;    //麦克风获取的音量值
	/**
	 * Reset to 0 when the worker thread starts and advanced in 200 ms steps, so it is always a
	 * multiple of 200.
	 */
	private static int recodeTime = 0;         //录音时，显示的时间  
	/**
	 * The bar thread loops while this is true, and each play method reads it to choose between
	 * starting and stopping.
	 */
	private static boolean playState = false;  //播放语音的状态     
	
	private RecorderUtil recorder;
	private ProgressBar voiceProgressBar;
	private MediaPlayer media;
	private String voice_folder = "myvoice";

	private String fileName;
	private File file;
	private Context mContext;
	private boolean isShortVoice = false;

	private Thread timeThread, barThread;
	private Dialog dialog;
	private ImageButton dialog_image;

	/**
	 * Starts a recording only when none is in progress; the listener is called either way, with
	 * the short flag left by the previous stop.
	 */
	public void setVoiceStartListener(Context context, OnStartListener l) {
		this.mContext = context;
		if (RECODE_STATE != RECORD_ING) {
			// The stop call later rebuilds the file path from this timestamp as the SD path plus
			// myvoice/<fileName>.amr.
			fileName = String.valueOf(System.currentTimeMillis());
			recorder = new RecorderUtil(voice_folder, fileName);
			// The state is set before the thread starts, otherwise the thread's while loop would
			// exit at once.
			RECODE_STATE = RECORD_ING;
			// The dialog and its image button must exist before the worker thread posts its first
			// image update 200 ms later.
			showVoiceDialog();
			recorder.start();
			timeThread();
		}	
		l.startRecorder(isShortVoice);
	}

	/**
	 * Acts only on an active recording; otherwise nothing happens and the listener is not called.
	 */
	public void setVoiceStopListener(Context context, OnStopListener l) {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			recorder.stop();

			voiceValue = 0.0;
			// Example: a release after 5 ticks gives recodeTime 1000, which is not below 1000, so
			// the recording is kept; after 4 ticks (800) it is short.
			if (recodeTime < MIX_TIME) {
				showWarnToast();
				isShortVoice = true;
				// A short recording returns straight to RECORD_NO, while a kept one stays at
				// RECODE_ED.
				RECODE_STATE = RECORD_NO;
			} else {
				isShortVoice = false;
				MediaPlayer mediaPlayer = new MediaPlayer(); 
				file = new File(Tools.getSDPath(), voice_folder + "/" + fileName + ".amr");
				try {
					mediaPlayer.setDataSource(file.getAbsolutePath());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					mediaPlayer.release();
				} 
				
			}
			// For a short recording, file is not reassigned, so it still holds its earlier value,
			// which is null on the first call.
			l.stopRecorder(file, fileName, isShortVoice, recodeTime);
		}		
	}
	
	/**
	 * 上滑取消
	 * @param l
	 */
	public void setVoiceAbandonListener(OnAbandonListener l) {
		// Only a recording in progress is stopped, but the listener is told to abandon in every
		// case, and no file or duration is passed to it.
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			if (dialog.isShowing()) {
				dialog.dismiss();
			}			
			recorder.stop();
			voiceValue = 0.0;
			// Returning to RECORD_NO lets the next start call begin a new recording.
			RECODE_STATE = RECORD_NO;
		}
		l.abandonRecorder();
	}
	
	/**
	 * 开始播放
	 */
	public void setVoicePlayGifListener(final View view, GifView gifView, File file, final OnPlayListener l) {
		// A call made while playing stops playback and shows the view again instead of starting
		// over.
		if (playState == false) {
			// Any earlier player is released before a new one is made, so each instance holds at
			// most one.
			if (media != null) {
				media.release();
			}
			media = new MediaPlayer();
			try {
				media.setDataSource(file.getAbsolutePath());
				media.prepare();	//缓冲
				media.start();
				playState = true;
				// The view stays hidden while the audio plays and is shown again on completion, on
				// a stop call or on failure.
				view.setVisibility(View.GONE);
				media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Completion is reported to the listener only if the play state is still
						// set.
						if (playState) {
							playState = false;
							view.setVisibility(View.VISIBLE);
							l.playRecorderFinish();
						} 				
					}
				});
			} catch (Exception e) {
				// On any failure during setup the player is discarded and the listener still
				// receives playRecorderFinish.
				e.printStackTrace();
				playState = false;
				view.setVisibility(View.VISIBLE);
				media.release();
				media = null;
				l.playRecorderFinish();
			}
		} else {
			if (media.isPlaying()) {
				media.stop();
				view.setVisibility(View.VISIBLE);
				playState = false;
			} else {
				playState = false;
			}
		}
	}
	
	/**
	 * 开始播放
	 */
	public void setVoicePlayProgressBarfListener(ProgressBar progressBar, File file, final OnPlayListener l) {
		// Kept in a field because the update thread's handler writes progress to it.
		this.voiceProgressBar = progressBar;
		if (playState == false) {
			if (media != null) {
				media.release();
			}
			media = new MediaPlayer();
			try {
				media.setDataSource(file.getAbsolutePath());
				media.prepare();
				media.start();
				playState = true;
				// The maximum is the duration in ms, so setting progress to the current position
				// fills the bar in proportion.
				voiceProgressBar.setMax(media.getDuration());
				// The updater loops only while playState is true, so it must start after playState
				// is set.
				barUpdate();
				media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {					
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (playState) {
							playState = false;
							l.playRecorderFinish();
						} 
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				playState = false;
				media.release();
				media = null;
				l.playRecorderFinish();
			}
		} else {
			if (media.isPlaying()) {
				media.stop();
				playState = false;
			} else {
				playState = false;
			}
		}
	}

	private void barUpdate() {
		barThread = new Thread(BarUpdateThread);
		barThread.start();
	}

	private Runnable BarUpdateThread = new Runnable() {
		// This handler is created as a field while the instance is built, so it binds to the
		// looper of the constructing thread, and progress is set there rather than on the sleeping
		// thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					voiceProgressBar.setProgress(media.getCurrentPosition());
				}
			}
		};

		@Override
		public void run() {
			voiceProgressBar.getProgress();
			// Posts an update every 100 ms for as long as playback is running.
			while (playState) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		}
	};

	private void showVoiceDialog() {

		dialog = new Dialog(mContext, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.erp_com_common_record_dialog);
		dialog_image = (ImageButton) dialog.findViewById(R.id.record_dialog_log);
		dialog.show();
	}

	private void timeThread() {
		timeThread = new Thread(ImageThread);
		timeThread.start();
	}

	private Runnable ImageThread = new Runnable() {
		// Message code 0 handles the timeout; code 1 refreshes the dialog image.
		private static final int TIME_OUT = 0;// 3分钟超时。
		
		Handler handler = new Handler() {
			public void handleMessage(Message msg) { // 录音超时
				switch (msg.what) {
				case TIME_OUT:
					// Once recodeTime reaches MAX_TIME, the loop keeps posting without sleeping
					// until this handler changes the state, so this check makes the repeated
					// timeouts do nothing.
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						recorder.stop();
						voiceValue = 0.0;
						if (recodeTime < 1.0) {
							isShortVoice = true;
							RECODE_STATE = RECORD_NO;
						} else {
							isShortVoice = false;
						}
					}
					break;
				case 1:
					setDialogImage();
					break;
				}
			}
		};

		@Override
		public void run() {
			recodeTime = 0;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					handler.sendEmptyMessage(TIME_OUT);
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 200;// 重复周期。
						// Checked again after sleeping because a stop call may have ended the
						// recording during the 200 ms.
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = recorder.getAmplitude();
							handler.sendEmptyMessage(1);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Example: an amplitude of 5000 is at least 1000 and below 6200, so the third image shows.
	 */
	private void setDialogImage() {
		// The amplitude picks one of six images. Each band starts at its lower boundary (200,
		// 1000, 6200, 12000, 20000), and 20000 and above uses the last image.
		if (voiceValue < 200.0) {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_001);
		} else if (voiceValue < 1000.0) {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_002);
		} else if (voiceValue < 6200.0) {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_003);
		} else if (voiceValue < 12000.0) {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_004);
		} else if (voiceValue < 20000.0) {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_005);
		} else {
			dialog_image.setImageResource(R.drawable.erp_com_common_record_animate_006);
		} 
	}

	/**
	 * Shown by the stop call for a recording that is too short; the toast holds only an image in a
	 * padded vertical layout, centred on screen.
	 */
	private void showWarnToast() {
		Toast toast = new Toast(mContext);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(R.drawable.erp_com_common_talk_no);
		linearLayout.addView(imageView);

		linearLayout.setGravity(Gravity.CENTER);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
