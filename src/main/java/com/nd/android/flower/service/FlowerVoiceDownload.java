/*
 * Downloads a URL to a local file on a worker thread and reports start, progress, success or
 * failure to one listener. startDownload checks its arguments and calls onStart directly.
 * fetchFile then streams the response into the file and posts messages to a Handler, which turns
 * them back into listener calls on that Handler's thread. The file is recreated from scratch on
 * each attempt and deleted again when an exception ends the download.
 */
package com.nd.android.flower.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;

public class FlowerVoiceDownload {
	
	/**
	 * Bundle keys that carry the byte counts of a progress message.
	 */
	private static final String CUR_SIZE = "CUR_SIZE";
	private static final String TOTAL_SIZE = "TOTAL_SIZE";
	
	public static interface IProgressListener {
		void onSuccess(String filePath);
		void onFail(String error);
		void onProgress(long curSize, long totalSize);
		void onStart();
	}
	
	private static final int SUCCESS = 0x0100;
	private static final int FAIL = 0x0101;
	private static final int PROGRESS = 0x0102;
	private final IProgressListener mProgressListener;
	/**
	 * Built without an explicit Looper, so it binds to the thread that creates this object, and
	 * that thread needs a Looper. Every listener call except onStart and the argument-check onFail
	 * arrives on that thread.
	 */
	private final Handler mProgressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mProgressListener == null){
				return;
			}
			switch (msg.what) {
			case SUCCESS:
				mProgressListener.onSuccess((String)msg.obj);
				break;
			case FAIL:
				mProgressListener.onFail((String)msg.obj);
				break;
			case PROGRESS:
				long curSize = msg.getData().getLong(CUR_SIZE);
				long totalSize = msg.getData().getLong(TOTAL_SIZE);
				mProgressListener.onProgress(curSize, totalSize);
				break;
			default:
				break;
			}
		}
		
	};
	private boolean mIsDisconnected = false;
	
	public FlowerVoiceDownload(IProgressListener progressListener){
		super();
		mProgressListener = progressListener;
	}
	
	public void startDownload(final String url, final File file){
		// Bad arguments are reported synchronously, before any thread starts.
		if(TextUtils.isEmpty(url) || file == null){
			mProgressListener.onFail("null url or file");
			return;
		}
		mProgressListener.onStart();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				FlowerVoiceDownload.this.fetchFile(url, file);
			}
		});
		thread.start();
	}
	
	
	
	private void fetchFile(String url, File file){
		StringBuilder strMessage = new StringBuilder();
		long contentLength = 0;
		HttpURLConnection connection = null;
		mIsDisconnected = false;
		BufferedInputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileLock fileLock = null;
		// The do-while(false) lets each failure path break straight to the end of the method.
		do {
			if (file == null ) {
				return;
			}
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				connection = (HttpURLConnection) UrlConnectionDelegate.openConnection(new URL(url)
						.openConnection());
				inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
				// getContentLength yields -1 when the header is missing, so the Content-Range
				// total is tried next. If that also gives 0, no progress is ever posted.
				contentLength = connection.getContentLength();
				if(contentLength <= 0){
					contentLength = getContentLength(connection);
				}
				outputStream = new FileOutputStream(file.getPath());
				// tryLock returns null instead of waiting when the lock is held elsewhere, which
				// ends the download as a failure.
				fileLock = outputStream.getChannel().tryLock();
				if (fileLock != null && fileLock.isValid()) {
					byte buff[] = new byte[4096];
					int temp = 0;
					long totalRead = 0;
					long readSize = 0;
					while ((temp = inputStream.read(buff)) > 0) {
						if(mIsDisconnected){
							outputStream.close();
							sendFailMessage("network disconnected");
						}
						outputStream.write(buff, 0, temp);
						if (contentLength > 0) {
							totalRead += temp;
							// report progress roughly every 1/16 of the total size
							if(totalRead - readSize << 4 > contentLength){
								readSize = totalRead;
								Bundle bundle = new Bundle();
								bundle.putLong(CUR_SIZE, totalRead);
								bundle.putLong(TOTAL_SIZE, contentLength);
								Message message = mProgressHandler.obtainMessage();
								message.what = PROGRESS;
								message.setData(bundle);
								mProgressHandler.sendMessage(message);
							}
						}
					}
					fileLock.release();
					outputStream.close();
				} else {
					outputStream.close();
					sendFailMessage("file lock not obtained");
					break;
				}
				// Reached only after the whole stream has been written and the lock released.
				Message message = mProgressHandler.obtainMessage();
				message.obj = file.getAbsolutePath();
				message.what = SUCCESS;
				mProgressHandler.sendMessage(message);
			} catch (final FileNotFoundException e) {
				strMessage.append("server file not found:" + url);
				if (file.exists()){
					file.delete();
				}
				sendFailMessage(strMessage.toString());
				break;
			} catch (final Exception e) {
				Logger.e("FlowerVoiceDownload", e.getMessage());
				strMessage.append("Exception:" + e.getMessage());
				if (file.exists()){
					file.delete();
				}
				sendFailMessage(strMessage.toString());
				break;
			} finally{
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
						Logger.e("FlowerVoiceDownload", e.getMessage());
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
				if (inputStream != null){
					try {
						inputStream.close();
					} catch (Exception e) {
						Logger.e("FlowerVoiceDownload", e.getMessage());
						debug(e.getMessage());
						sendFailMessage(strMessage.toString());
						return;
					}
				}
			}
		} while (false);

	}
	
	private void sendFailMessage(String msg){
		Message message = mProgressHandler.obtainMessage();
		message.obj = msg;
		message.what = FAIL;
		mProgressHandler.sendMessage(message);
	}
	
	/**
	 * Reads the total from a Content-Range header by taking the text after the slash, so "bytes
	 * 0-99/1234" gives 1234. A missing header or a non-numeric total gives 0.
	 */
	public static long getContentLength(HttpURLConnection connection) {
		final String LENGTH_SEPARATOR = "/";
		String strContentRange = connection.getHeaderField("Content-Range");
		if(TextUtils.isEmpty(strContentRange)){
			return 0;
		}
		String[] strItems = strContentRange.split(LENGTH_SEPARATOR);
		try {
			return Long.parseLong(strItems[1]);
		} catch (NumberFormatException e) {
			Logger.d("debug", String.format(
					"The HttpResponse contains an invalid instance-length: %s",
					strContentRange));
		}
		return 0;

	}
	
	protected void debug(String msg){
		
	}

}
