/*
 * Runs one netdisk download on a new thread through NetDiskDaoManager.doDownload and receives its
 * progress, success and failure as an IDownLoadProcessListener. The task id that doDownload
 * returns, and that each callback repeats, is the handle pause and stop need, and both return
 * false while it is empty. Callbacks map to states: 2 on success, 1 on a pause, 3 on failure or a
 * successful stop from state 0.
 */
package com.nd.android.sdp.netdisk.sdk.transmit.transmitter.task;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadTransmitter extends BaseTransmitter implements IDownLoadProcessListener {
	private static final String LOG_TAG = "DownloadTransmitter";
	private Subscriber<String> mDownloadSubscriber;
	/**
	 * volatile because it is written on the download thread and in callbacks but read by pause,
	 * stop and getTaskId from other threads.
	 */
	protected volatile String mDownloadTaskId;
	/**
	 * Progress value of the last forwarded report; reset to 0 by reset.
	 */
	private long mLastUpdateProgressTransmitSize = 0;
	private int type;
	/**
	 * A cold Observable, so each subscribe in start runs doDownload again on a fresh thread and
	 * delivers results on the Android main thread.
	 */
	Observable<String> mDownloadTask = Observable.create(new Observable.OnSubscribe<String>() {
		@Override
		public void call(Subscriber<? super String> subscriber) {
			try{
				long taskId = mTransmitDentry.getId();
				String id = mTransmitDentry.getDentryId();
				String path = mTransmitDentry.getLocalPath();
				// type is the resourceType from the constructor, and this object receives the
				// download callbacks.
				mDownloadTaskId = NetDiskDaoManager.doDownload(taskId, id, type, path, mUid, DownloadTransmitter.this);
				subscriber.onNext(mDownloadTaskId);
			}catch(Exception e){
				e.printStackTrace();
				subscriber.onError(e);
			}finally{
				subscriber.onCompleted();
			}
			return ;
		}
	}).subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread());
	public DownloadTransmitter(TransmitDentry transmitDentry, String uid, int resourceType) {
		super(transmitDentry, uid);
		type = resourceType;
	}
	
	@Override
	public boolean start() {
		// Clears the task id and progress marker so that a restart does not reuse values from an
		// earlier run.
		reset();
		mDownloadSubscriber = createCommonTransmitSubscriber();
		addSubscriber(mDownloadSubscriber);
		mDownloadTask.subscribe(mDownloadSubscriber);
		return true;
	}

	@Override
	public void reset(){
		super.reset();
		mLastUpdateProgressTransmitSize = 0;
		mDownloadTaskId = null;
	}
	
	@Override
	public boolean pause() {
		if(TextUtils.isEmpty(mDownloadTaskId)){
			return false;
		}
		boolean paused = NetDiskDaoManager.pause(mDownloadTaskId);
		Log.i(LOG_TAG, "pause :: taskId-->" + mDownloadTaskId + " , paused-->" + paused);
		if(paused){
			unsubscribeSubscriptions();
			// Only a transfer in state 0 moves to 1; any other state is left unchanged.
			if(mTransmitDentry.getState() == 0){
				updateState(1);
			}
		}
		return paused;
	}

	@Override
	public boolean stop() {
		if(TextUtils.isEmpty(mDownloadTaskId)){
			return false;
		}
		boolean success =  NetDiskDaoManager.stop(mDownloadTaskId);
		Log.i(LOG_TAG, "stop :: taskId-->" + mDownloadTaskId + " , stopped-->" + success);
		if(success){
			unsubscribeSubscriptions();
			// Cleared so that later pause and stop calls return false and Transmit's lookup that
			// requires a task id no longer matches.
			mDownloadTaskId = null;
			if(mTransmitDentry.getState() == 0){
				updateState(3);
			}
		}
		return success;
	}

	@Override
	public void onNotifyProgress(String taskId, long progress, long total, float speed) {
		mDownloadTaskId = taskId;
		Log.i(LOG_TAG, "onNotifyProgress :: taskId-->" + taskId + " , progress-->" + progress +
				" , total-->" + total + " , speed-->" + speed);
		// only report progress in steps of about 1/40 of the total size
		if ( progress - mLastUpdateProgressTransmitSize < total / 40) {
            return;
        }
        mLastUpdateProgressTransmitSize = progress;
		updateTransmit(progress, total, speed);
	}

	@Override
	public void onNotifySuccess(String taskId, File file) {
		mDownloadTaskId = taskId;
		Log.i(LOG_TAG, "onNotifySuccess :: taskId-->" + taskId + " , name-->" + (file == null ? "null" : file.getAbsolutePath()));
		updateState(2);
	}

	@Override
	public void onNotifyFail(String taskId, Exception e) {
		Log.e(LOG_TAG, "onNotifyFail", e);
		// A TaskPauseException counts as paused (1) rather than failed (3); in both cases a
		// non-null exception is also forwarded.
		if(e instanceof TaskPauseException){
			updateState(1);
		}else{
			updateState(3);
		}
		if(e != null && mTransmitListener != null){
			mTransmitListener.onException(getTransmitType(), mTransmitDentry, e);
		}
	}

	@Override
	public String getTaskId() {
		return mDownloadTaskId;
	}

	@Override
	public int getTransmitType() {
		return 0;
	}
}
