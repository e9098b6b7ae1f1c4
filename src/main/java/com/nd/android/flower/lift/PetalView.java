/*
 * SurfaceView that animates one set of falling petals with two threads, started once the surface
 * exists. PetalThread advances a tick counter and spawns a petal every num ticks while alive. It
 * moves each petal in a straight line from its start point and drops those past DIE_OUT_LINE.
 * DrawThread redraws a snapshot of the set about every 10 ms on a transparent surface kept above
 * other views. After setIsLife(false), PetalThread runs until the set is empty and then reports to
 * OnPetalThread.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PetalView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "PetalView";

	private DrawThread mDrawThread;
	// verify the die out line
	protected int DIE_OUT_LINE = 80;
	protected PetalSet mPetalSet;
	protected PetalThread mPetalThread;
	private final Paint mPaint = new Paint();

	public PetalView(Context context, int width, int height, PetalInfo info) {
		super(context);

		getHolder().addCallback(this);
		this.setZOrderOnTop(true);// 设置Surface在最上层
		getHolder().setFormat(PixelFormat.TRANSLUCENT);// 设置背景透明
		// Starting bound, 80 px below the given height; onLayout replaces it with the view's
		// laid-out height.
		DIE_OUT_LINE = height + 80;
		mDrawThread = new DrawThread(this, getHolder());
		mPetalSet = new PetalSet(info);
		mPetalThread = new PetalThread(this, width);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int height = bottom - top;
		// Bitmaps are drawn from their top-left, so a petal is dropped once its top passes the
		// bottom edge.
		if (DIE_OUT_LINE != height) {
			DIE_OUT_LINE = height;
		}
	}

	public void doDraw(Canvas canvas) {
		// the method grantee the next frame upper the last frame
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		List<Petal> petals = new ArrayList<Petal>(mPetalSet.getPetals());
		for (Petal petal : petals) {
			if (petal == null) {
				continue;
			}
			int x = petal.getX();
			int y = petal.getY();
			canvas.drawBitmap(petal.getImage(), x, y, mPaint);

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mPetalThread != null && mDrawThread != null) {
			// surfaceDestroyed nulls both threads, so a recreated surface starts nothing.
			if (!mPetalThread.isAlive()) {
				mPetalThread.start();
			}
			if (!mDrawThread.isAlive()) {
				mDrawThread.start();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mDrawThread != null && mPetalThread != null) {
			// Each flag is cleared, then the thread is joined, so this returns only after both
			// threads have exited.
			mDrawThread.isDrawFlag = false;
			joinQuietly(mDrawThread);
			mDrawThread = null;
			// Removing the listener keeps this forced stop from calling onThreadOver, which would
			// make Lift post a view removal.
			mPetalThread.setOnPetalThread(null);
			mPetalThread.isPetalFlag = false;
			joinQuietly(mPetalThread);
			mPetalThread = null;
		}
		mPetalSet.clear();
	}

	private static void joinQuietly(Thread thread) {
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Restores the interrupt status that join cleared.
			Thread.currentThread().interrupt();
		}
	}

	public static class DrawThread extends Thread {
		private static final int SLEEPTIME = 10;
		/** Handle to the surface manager object we interact with */
		private final SurfaceHolder mSurfaceHolder;
		private Canvas canvas;
		// end by the system self and will not kill the new one's repeat flag
		protected volatile boolean isDrawFlag;
		private final PetalView mPetalView;

		public DrawThread(PetalView view, SurfaceHolder sfh) {
			mSurfaceHolder = sfh;
			isDrawFlag = true;
			mPetalView = view;
		}

		@Override
		public void run() {
			while (isDrawFlag) {
				try {
					// lockCanvas returns null while the surface is unavailable; the frame is
					// skipped and the loop goes on.
					canvas = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						if (canvas != null) {
							mPetalView.doDraw(canvas);
						}
					}
				} catch (Exception e) {
					Logger.e("PetalView", e.getMessage());
				} finally {
					try {
						if (canvas != null) {
							// In finally so the surface is unlocked even when doDraw throws.
							mSurfaceHolder.unlockCanvasAndPost(canvas);
						}
					} catch (Exception e) {
						Logger.e("PetalView", e.getMessage());
					}
				}
				try {
					Thread.sleep(SLEEPTIME);
				} catch (Exception e) {
					Logger.e("PetalView", e.getMessage());
				}
			}
		}
	}

	public class PetalThread extends Thread {
		private static final int SPAN = 1;
		private static final int SLEEPTIME = 1;
		/**
		 * Ticks between spawns; at 1 ms sleep per tick, a new petal comes every 140 ms or more.
		 */
		protected int num = 140;
		private double time;
		private OnPetalThread mOnPetalThread;
		private boolean mIsLife = true;
		private final PetalView petalView;
		private final int width;
		// end by the system self and will not kill the new one's repeat flag
		protected volatile boolean isPetalFlag;

		public PetalThread(PetalView petalView, int width) {
			this.petalView = petalView;
			isPetalFlag = true;
			this.width = width;
		}

		public void setOnPetalThread(OnPetalThread onPetalThread) {
			mOnPetalThread = onPetalThread;
		}

		public void setIsLife(boolean life) {
			mIsLife = life;
		}

		@Override
		public void run() {
			while (isPetalFlag) {
				if (mIsLife) {
					// add a new petal every num ticks
					if (time % num == 0) {
						petalView.mPetalSet.add(SPAN, time,
								petalView.getContext(), width);
					}
				} else {
					// Once spawning stops, the loop ends only when every petal has been removed.
					if (petalView.mPetalSet.getPetals().size() == 0) {
						break;
					}
				}

				List<Petal> petals = new ArrayList<Petal>();
				petals.addAll(petalView.mPetalSet.getPetals());
				for (Petal petal : petals) {
					if (petal == null) {
						continue;
					}
					// Elapsed ticks divided by 4: a petal 400 ticks old is 100 times its velocity
					// from its start point.
					double deltaTime = (time - petal.getStartTime()) / 4.0;

					int x = (int) (petal.getStartX() + petal.getHorizontal_v()
							* deltaTime);
					int y = (int) (petal.getStartY() + petal.getVertical_v()
							* deltaTime);

					// Removal happens on the live set while this loop walks a copy, so no
					// ConcurrentModificationException.
					if (y > DIE_OUT_LINE) {
						// the method serves protect the out of the petal list
						petalView.mPetalSet.remove(petal);
					}

					petal.setX(x); // update data
					petal.setY(y);
				}

				time = time + SPAN;
				try {
					Thread.sleep(SLEEPTIME);
				} catch (InterruptedException e) {
					Logger.e(TAG, e.getMessage());
				}
			}
			// The listener is read once, so a concurrent setOnPetalThread(null) cannot null it
			// between the check and the call.
			OnPetalThread onPetalThread = mOnPetalThread;
			if (onPetalThread != null) {
				onPetalThread.onThreadOver(this);
			}
		}
	}

	/**
	 * Called on the PetalThread itself, after its loop ends.
	 */
	public interface OnPetalThread {
		void onThreadOver(PetalThread petalThread);
	}
}
