/*
 * Controls one CommonDownService download whose task id comes from the server URL and local path.
 * Start, pause and stop each send the service an intent that carries that id and an order code.
 * The service reports progress through broadcasts whose action is the task id. The receiver turns
 * those broadcasts into OnDownLoadListener callbacks tagged with mKey. The receiver is registered
 * only while a listener is set, so the listener should be set before startDownFile; otherwise
 * broadcasts sent before registration, such as BEGIN, are missed. release drops the registration.
 */
package com.erp.service.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.smartcan.frame.downservice.CommonDownServiceUtils;

public class GxDownServiceTask {

	private String localPath;
	private String serverUrl;
	private String mTaskId;
	private String mKey;

	private Context mContext;
	private OnDownLoadListener mOnDownLoadListener;
	/**
	 * Only the start intent carries this value. setBroadcaseTime therefore has to be called before
	 * startDownFile to have any effect.
	 */
	private Long broadcastTime = 2000L;

	public interface OnDownLoadListener {
		void startDownLoad(String key);

		void manualPauseDownLoad(String key);

		void autoPauseDownLoad(String key);

		void manualStopDownLoad(String key);

		void downLoadProcess(String key, Long currentLength, Long fileLength);

		void downLoadFinished(String key);

		void downLoadFailed(String key);

		void startDownLoadFailued(String key);
	}

	/**
	 * Guards registerReceiver and unregisterReceiver so neither runs twice. Unregistering a
	 * receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean isReceiverRegistered = false;

	private BroadcastReceiver mDownLoadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive with no listener set are dropped.
			if (mOnDownLoadListener == null) {
				return;
			}
			if (intent.getAction().equals(mTaskId)) {
				CommonDownServiceConstant.DOWNLOAD_STATUS downStatus = (CommonDownServiceConstant.DOWNLOAD_STATUS) (intent.getSerializableExtra("broadcast_download_status"));

				if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING) {
					// Missing extras read as progress 0 out of a total of 100.
					long downloadFileSize = intent.getLongExtra(
							"broadcast_long_progress", 0L);
					long downloadTotalSize = intent.getLongExtra(
							"broadcast_long_total", 100L);

					mOnDownLoadListener.downLoadProcess(mKey, downloadFileSize,
							downloadTotalSize);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN) {
					mOnDownLoadListener.startDownLoad(mKey);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL) {
					mOnDownLoadListener.downLoadFailed(mKey);

				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH) {
					mOnDownLoadListener.downLoadFinished(mKey);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.AUTO_PAUSE) {
					mOnDownLoadListener.autoPauseDownLoad(mKey);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.MANUAL_PAUSE) {
					mOnDownLoadListener.manualPauseDownLoad(mKey);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.STOP) {
					mOnDownLoadListener.manualStopDownLoad(mKey);
				} else if (downStatus == CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN_FAIL) {
					mOnDownLoadListener.startDownLoadFailued(mKey);
				}

			}
		}
	};

	/**
	 * The key starts out equal to the task id. setMyKey can later change the tag without changing
	 * the task id.
	 */
	public GxDownServiceTask(Context context, String serverUrl, String localPath) {
		this.serverUrl = serverUrl;
		this.localPath = localPath;
		this.mContext = context;

		mTaskId = CommonDownServiceUtils.generateTaskId(serverUrl, localPath);
		mKey = mTaskId;
	}

	public void startDownFile(boolean allowContinue) {
		Intent intent = new Intent(mContext, CommonDownService.class);
		intent.putExtra("key_remote_down_url", serverUrl);
		intent.putExtra("key_remote_down_file_path", localPath);
		intent.putExtra("key_down_order_task_id", mTaskId);
		// allowContinue is sent as the flag for downloading outside Wi-Fi.
		intent.putExtra("key_is_down_in_not_wifi", allowContinue);
		intent.putExtra("key_down_order_code",
				"value_order_code_status_create");
		intent.putExtra("key_broadcast_time", broadcastTime);
		mContext.startService(intent);
	}

	/**
	 * Only the task id and the order code are sent. The service finds the running task by that id,
	 * so the URL and path are not needed.
	 */
	public void pauseDownFile() {
		Intent intent = new Intent(mContext, CommonDownService.class);
		intent.putExtra("key_down_order_task_id", mTaskId);
		intent.putExtra("key_down_order_code",
				"value_order_code_status_pause");
		mContext.startService(intent);
	}

	public void stopDownFile() {
		Intent intent = new Intent(mContext, CommonDownService.class);
		intent.putExtra("key_down_order_task_id", mTaskId);
		intent.putExtra("key_down_order_code",
				"value_order_code_status_stop");
		mContext.startService(intent);
	}

	public String getmTaskId() {
		return mTaskId;
	}

	/**
	 * Replacing one non-null listener with another keeps the existing registration. Passing null
	 * unregisters the receiver.
	 */
	public void setmOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
		this.mOnDownLoadListener = onDownLoadListener;

		if (mOnDownLoadListener != null && !isReceiverRegistered) {
			mContext.registerReceiver(mDownLoadReceiver, new IntentFilter(mTaskId));
			isReceiverRegistered = true;
		} else if (mOnDownLoadListener == null && isReceiverRegistered) {

			mContext.unregisterReceiver(mDownLoadReceiver);
			isReceiverRegistered = false;

		}

	}

	public void setBroadcaseTime(Long time) {
		this.broadcastTime = time;
	}

	/**
	 * Changes only the key passed to callbacks. The task id and the broadcast filter stay the
	 * same.
	 */
	public void setMyKey(String key) {
		mKey = key;
	}
	/**
	 * Stops callbacks but leaves the listener field set and does not stop the download. A later
	 * non-null setmOnDownLoadListener registers the receiver again.
	 */
	public void release() {
		if (isReceiverRegistered) {
			mContext.unregisterReceiver(mDownLoadReceiver);
			isReceiverRegistered = false;
		}
	}

}
