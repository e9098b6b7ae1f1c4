/*
 * Plays a falling-petal animation inside the given RelativeLayout, with one PetalView on screen at
 * a time. The constructor records the container size on its first pre-draw pass and adds a
 * zero-size SurfaceView. fallLift calls getLift at once when a size is known; otherwise it defers
 * getLift by 100 ms through DelayFallLift. getLift swaps in a new PetalView and, 4000 ms later,
 * OverLiftRunnable stops new petals. When the petal thread then ends, RemovePetalViewRunnable
 * removes the view and resets mFlag.
 */
package com.nd.android.flower.lift;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * An abstraction of lift.
 */
public final class Lift {

	/**
	 * Milliseconds between adding a PetalView and telling its thread to stop spawning petals.
	 */
	private static final int SLEEP_TIME = 4000;
	private int mWidth;
	private int mHeight;
	private final RelativeLayout mRelativeLayout;
	/**
	 * FLAG_INIT means no PetalView is showing, so getLift can add one directly; FLAG_CONTINUE
	 * means one is showing and must be torn down first.
	 */
	private int mFlag = Lift.FLAG_INIT;
	private static final int FLAG_INIT = 1;
	private static final int FLAG_CONTINUE = 0;
	private PetalView mPetalView = null;
	private final OverLiftRunnable mOverLiftRunnable;
	private final RemovePetalViewRunnable mRemovePetalViewRunnable;
	private final DelayFallLift mDelayFallLift;
	private PetalInfo mLiftPetal;
	private PetalView.OnPetalThread mOnPetalThread;
	private boolean hasMeasured;

	/**
	 * init the lift layout
	 */
	public Lift(Activity activity, RelativeLayout container) {
		mRelativeLayout = container;

		mRelativeLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Only the first pre-draw pass is measured, so later size changes are not seen;
				// returning true lets the frame draw.
				if (!hasMeasured) {
					mWidth = mRelativeLayout.getWidth();
					mHeight = mRelativeLayout.getHeight();
					hasMeasured = true;
				}
				return true;
			}
		});

		tempView = new SurfaceView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
		mRelativeLayout.addView(tempView, params);
		mOverLiftRunnable = new OverLiftRunnable();
		mRemovePetalViewRunnable = new RemovePetalViewRunnable();
		mDelayFallLift = new DelayFallLift(activity);
	}

	private class OverLiftRunnable implements Runnable {

		@Override
		public void run() {
			// surfaceDestroyed nulls mPetalThread, so this does nothing once the view's surface is
			// gone.
			if (mPetalView.mPetalThread != null) {
				mPetalView.mPetalThread.setOnPetalThread(new PetalView.OnPetalThread() {

					@Override
					public void onThreadOver(final PetalView.PetalThread petalThread) {
						// onThreadOver runs on the petal thread, so removing the view is posted to
						// the layout's UI thread.
						mRelativeLayout.post(mRemovePetalViewRunnable);
						if (mOnPetalThread != null) {
							mOnPetalThread.onThreadOver(petalThread);
						}
					}
				});
				// The thread stops spawning but keeps moving the remaining petals; it ends only
				// when all have fallen out.
				mPetalView.mPetalThread.setIsLife(false);
			}
		}

	}

	private class DelayFallLift implements Runnable {

		private final WeakReference<Context> mWeakContext;

		public DelayFallLift(Context context) {
			// A weak reference keeps a pending delayed run from holding the Activity; if it is
			// collected, getLift returns on the null context.
			mWeakContext = new WeakReference<Context>(context);
		}

		@Override
		public void run() {
			getLift(mWeakContext.get(), mLiftPetal);
		}

	}

	private class RemovePetalViewRunnable implements Runnable {

		@Override
		public void run() {
			// 清场
			if (mPetalView != null) {
				mRelativeLayout.removeView(mPetalView);
				// Resets the flag so the next getLift takes the fresh-start branch.
				mFlag = Lift.FLAG_INIT;
			}

		}
	}

	public void setOnPetalThread(PetalView.OnPetalThread onPetalThread) {
		mOnPetalThread = onPetalThread;
	}

	public void fallLift(Context context, PetalInfo info) {
		if (info == null) {
			return;
		}
		mLiftPetal = info;
		// Both sizes stay 0 until the first pre-draw. Cancelling the pending run first keeps one
		// request, and it reads mLiftPetal when it runs, so the last info wins.
		if (mWidth != 0 || mHeight != 0) {
			getLift(context, info);
		} else {
			mRelativeLayout.removeCallbacks(mDelayFallLift);
			mRelativeLayout.postDelayed(mDelayFallLift, 100L);
		}

	}

	public void getLift(Context context, PetalInfo info) {
		if (context == null || info == null) {
			return;
		}
		// 1 is FLAG_INIT.
		if (mFlag == 1) {

			mFlag = FLAG_CONTINUE;

			mRelativeLayout.removeView(tempView);
			mPetalView = new PetalView(context, mWidth, mHeight, info);
			mRelativeLayout.addView(mPetalView);
			mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);
		} else {
			// if continue
			// 删除上一次的延迟等待
			mRelativeLayout.removeCallbacks(mOverLiftRunnable);
			mRelativeLayout.removeCallbacks(mRemovePetalViewRunnable);
			// 清场上一次的花瓣
			mRelativeLayout.removeView(mPetalView);
			mFlag = FLAG_CONTINUE;
			mPetalView = new PetalView(context, mWidth, mHeight, info);
			mRelativeLayout.addView(mPetalView);
			mRelativeLayout.postDelayed(mOverLiftRunnable, SLEEP_TIME);
		}

	}

	SurfaceView tempView;

	/**
	 * Only the pending OverLiftRunnable is cancelled; the current view and a pending DelayFallLift
	 * are left as they are.
	 */
	public void destroy() {
		try {
			if (mRelativeLayout != null && mOverLiftRunnable != null) {
				mRelativeLayout.removeCallbacks(mOverLiftRunnable);
			}
		} catch (Exception e) {
			Logger.e("Lift", e.getMessage());
		}
	}
}
