/*
 * Keeps a local clock for an auction. A Handler posts a message each second that moves the stored
 * date forward one second and reports it to the listener. notify, also fed by TimerNotify bus
 * events, resets the date. start begins the tick chain, pause and cancel stop it, and resume adds
 * the time spent paused before ticking again.
 */
package com.nd.social.auction.module.timer;

import android.os.Handler;
import android.os.Message;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class AuctionTimer {
	private static final long SECOND = 1000;

	private static final int MSG_ID_DEFAULT = 121919;

	private static int sMsgId = MSG_ID_DEFAULT;

	private Date mCurDate;
	private Handler mHandler;
	private boolean mIsRun = false;
	private ITimeListener mListener;
	private int mMsgId;
	private long mPauseDate;

	public AuctionTimer(ITimeListener listener) {
		mListener = listener;
		// The first timer created takes the default id and each later one takes 1. The id tags
		// this timer's tick messages and is used to remove them.
		mMsgId = sMsgId;
		sMsgId = 1;
	}

	public void notify(long curTime) {
		// Zero or negative times are ignored, so the clock keeps running from its last value.
		if (curTime <= 0) {
			return;
		}

		if (mCurDate == null) {
			mCurDate = new Date();
		}
		mCurDate.setTime(curTime);
	}

	public void start() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(AuctionTimer.this);
		}
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A tick before the first date notification reschedules; the other early
					// returns do not, which ends the tick chain.
					if (mCurDate == null) {
						if (mIsRun) {
							mHandler.sendEmptyMessageDelayed(mMsgId, SECOND);
						}
						return;
					}
					if (msg.what != mMsgId) {
						return;
					}

					if (!mIsRun) {
						return;
					}
					// The next tick is queued before the date moves forward, which keeps the
					// one-second chain going.
					mHandler.sendEmptyMessageDelayed(mMsgId, SECOND);
					mCurDate.setTime(mCurDate.getTime() + SECOND);

					if (mListener != null) {
						mListener.onNotifyCurDate(mCurDate);
					}

				}

			};
		}
		if (!mIsRun) {
			mHandler.sendEmptyMessageDelayed(mMsgId, SECOND);
			mIsRun=true;
		}

	}

	public void pause() {
		if (mHandler != null) {
			mPauseDate = System.currentTimeMillis();
			mIsRun = false;
		}
	}

	public void resume() {
		if (mHandler != null) {
			if (mCurDate == null || mPauseDate == 0) {
				return;
			}

			// Example: a pause of 5000 ms moves the date forward 5 s, and the immediate tick sent
			// below then adds one more second.
			long interval = System.currentTimeMillis() - mPauseDate;
			if (interval > 0) {
				mCurDate.setTime(mCurDate.getTime() + interval);
			}

			mIsRun = true;
			mHandler.removeMessages(mMsgId);
			mHandler.sendEmptyMessage(mMsgId);

		}
		mPauseDate = 0;
	}

	public void cancel() {
		EventBus.getDefault().unregister(AuctionTimer.this);
		if (mHandler != null) {
			mHandler.removeMessages(mMsgId);
		}
		mIsRun = false;
	}

	public void onEventMainThread(TimerNotify event) {
		notify(event.getCurTime());
	}

	public interface ITimeListener {
		void onNotifyCurDate(Date curDate);
	}
}
