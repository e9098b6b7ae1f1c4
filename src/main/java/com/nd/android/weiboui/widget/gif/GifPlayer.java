/*
 * Plays cached GIF frames by running a PlayTask that loops over the frame list, passes each bitmap
 * to the IGifPlayInterface callback and sleeps for that frame's delay. start() schedules the task
 * only when the cache holds frames for the key and no future is pending. stop() clears the playing
 * flag and cancels the future, which ends the loop at its next check.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Vector;
import java.util.concurrent.Future;

public class GifPlayer {

	private static final long serialVersionUID = 1L;
	private Object mKey;
	private IGifPlayInterface mGifInterface;
	public boolean isGif = false;
	//是否正在播放
	private volatile boolean mIsPlaying = false;
	/**
	 * Each start() replaces this with a new task. A running task exits once it no longer matches,
	 * so only the latest one keeps playing.
	 */
	private volatile PlayTask mPlayTask;
	private Future<?> mScheduledFuture;

	/**
	 * @param key 资源ID号
	 */
	public GifPlayer(int key) {
		mPlayTask = new PlayTask();
		if( key <= 0 ) {
			isGif = false;
			return;
		}

		mKey = key;
	}

	public GifPlayer(String key) {
		mPlayTask = new PlayTask();
		if (TextUtils.isEmpty(key)) {
			isGif = false;
			return;
		}
		mKey = key;
	}


	public Object getKey() {
		return mKey;
	}

	public void stop() {
		mIsPlaying = false;
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(true);
		}
		mScheduledFuture = null;
	}

	public void start() {
		// A pending future means playback is already running, so stop() must null it before a
		// restart can happen.
		if (mScheduledFuture != null) {
			return;
		}
		//判断如果没有初始化，返回
		if(GifCacheManager.INSTANCE.get(mKey) == null)
			return;
		mIsPlaying = true;
		mPlayTask = new PlayTask();
		mScheduledFuture = GifCacheManager.INSTANCE.createNewFutureTask(mPlayTask);
	}

	public void setGifInterface( IGifPlayInterface gifInterface ) {
		mGifInterface = gifInterface;
	}

	private class PlayTask implements Runnable {

		@Override
		public void run() {
			Bitmap displayBmp = null;
			Vector<GifFrame> mFrames = GifCacheManager.INSTANCE.get(mKey);
			Bitmap bmp = null;
			while (mIsPlaying && mPlayTask == this) {
				int num = mFrames.size();
				for (int i = 0; i < num; i++) {
					if(!mIsPlaying || mPlayTask != this)
						return;
					bmp = mFrames.get(i).getBitmap();
					// A frame without a bitmap reuses the last shown one if that has not been
					// recycled; otherwise null is passed on.
					if( bmp == null ) {
						if( displayBmp != null && !displayBmp.isRecycled() ) {
							bmp = displayBmp;
						} else {
							bmp = null;
						}
					} else {
						displayBmp = bmp;
					}

					if( mGifInterface != null ) {
						mGifInterface.onPlaying(bmp);
					}

					try {
						// cancel(true) interrupts this sleep, and because stop() cleared
						// mIsPlaying first, the check at the top of the next frame returns.
						Thread.sleep(mFrames.get(i).delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

}
