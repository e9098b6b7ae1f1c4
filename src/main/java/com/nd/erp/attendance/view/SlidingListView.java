/*
 * Lets the user drag one row of a list sideways, then either snaps it back or animates it off an
 * edge, reporting offsets and the final result to an OnSlidingListener by flat position.
 * dispatchTouchEvent picks the row on DOWN and flags a slide on MOVE. onTouchEvent applies drag
 * deltas and picks the end animation on UP, and computeScroll steps that animation through the
 * Scroller. A Runnable posted on the next DOWN resets the row from the previous gesture once the
 * list has seen the touch.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

public class SlidingListView extends ListView {

	/**
	 * Measured in pixels per second; faster horizontal motion starts a slide and, on release,
	 * flings the row off screen.
	 */
	private final static int SNAP_VELOCITY = 600;
	private Handler mHandler = new Handler();
	private int mDownX;
	private int mDownY;
	private int mTouchSlop;
	/**
	 * The quarter of the width a row must pass on a slow release to be sent off screen instead of
	 * snapped back.
	 */
	private float mScale = 0.25f;
	private int mSlidingPosition = INVALID_POSITION;

	private VelocityTracker mVelocityTracker;

	private SlidingOperation mSlidingOperation = new SlidingOperation();

	private OnSlidingListener mOnSlidingListener;
	private boolean mIsSliding = false;
	private Scroller mScroller;

	private long mSlidedTime;

	private boolean mCanBeReseted;

	private View mSlidingView;

	/**
	 * The row from the gesture before the current one; the queued reset is delivered for this row,
	 * not the row now touched.
	 */
	private View mPreviousSlidingView;

	public SlidingListView(Context context) {
		super(context);
		init(context);
	}

	public SlidingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlidingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void setOnSlidingListener(OnSlidingListener listener) {
		mOnSlidingListener = listener;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each frame's Scroller position becomes the slide offset, so onSliding sees the
			// animated values too. onSlided fires on the frame where the Scroller finishes.
			mSlidingOperation.slideTo(mScroller.getCurrX());
			postInvalidate();
			if (mScroller.isFinished())
				mSlidingOperation.slided();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int position = mSlidingPosition;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			addVelocityTracker(ev);
			mCanBeReseted = false;
			if (!mScroller.isFinished())
				return superDispatchTouchEvent(ev, position);
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mPreviousSlidingView = mSlidingView;
			mSlidingPosition = pointToPosition(mDownX, mDownY);
			if (mSlidingPosition == INVALID_POSITION)
				return superDispatchTouchEvent(ev, position);
			mSlidingView = getChildAt(mSlidingPosition
					- getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			addVelocityTracker(ev);
			// Checked on every MOVE, since onTouchEvent adds no movements here; the velocity
			// covers all movements since the tracker was obtained.
			if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY
					|| (Math.abs(ev.getX() - mDownX) > mTouchSlop && Math
							.abs(ev.getY() - mDownY) < mTouchSlop)) {
				mIsSliding = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The UP is added before dispatch because onTouchEvent reads the release velocity from
			// the tracker during that dispatch and then recycles it.
			addVelocityTracker(ev);
			boolean handled = superDispatchTouchEvent(ev, position);
			recycleVelocityTracker();
			return handled;
		}
		return superDispatchTouchEvent(ev, position);
	}

	boolean superDispatchTouchEvent(MotionEvent ev, int position) {
		// The reset is queued before the list handles the DOWN, and only when an earlier gesture
		// had picked a row.
		if (INVALID_POSITION != position
				&& (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			if (SystemClock.uptimeMillis() > mSlidedTime) {
				mHandler.post(mPostReset);
			}
		}
		boolean handled = super.dispatchTouchEvent(ev);
		// Any ending gesture clears the slide flag and lets a pending reset run.
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
				|| (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
			mIsSliding = false;
			mCanBeReseted = true;
		}
		return handled;
	}

	private Runnable mPostReset = new Runnable() {
		@Override
		public void run() {
			// Keeps reposting to the Handler's queue until the touch reaches onTouchEvent or ends.
			if (!mCanBeReseted) {
				mHandler.post(this);
				return;
			}
			mSlidingOperation.reset();
		}
	};

	private void slideRight() {
		int distanceX = getWidth() + mSlidingOperation.getSlideValue();
		mScroller.startScroll(mSlidingOperation.getSlideValue(), 0, -distanceX,
				0, Math.abs(distanceX));

		postInvalidate();
	}

	private void slideLeft() {
		int distanceX = getWidth() - mSlidingOperation.getSlideValue();
		mScroller.startScroll(mSlidingOperation.getSlideValue(), 0, distanceX,
				0, Math.abs(distanceX));
		postInvalidate();
	}

	private void slideByDistanceX() {
		if (mSlidingOperation.getSlideValue() >= getWidth() * mScale) {
			slideLeft();
		} else if (mSlidingOperation.getSlideValue() <= -(getWidth() * mScale)) {
			slideRight();
		} else {
			mSlidingOperation.slideTo(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mCanBeReseted = true;
		if (!mIsSliding || mSlidingPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		requestDisallowInterceptTouchEvent(true);
		int action = ev.getAction();
		int x = (int) ev.getX();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			MotionEvent cancelEvent = MotionEvent.obtain(ev);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL
					| (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
			super.onTouchEvent(cancelEvent);
			cancelEvent.recycle();
			// The offset grows when the finger moves left: a DOWN at 100 followed by a move to 70
			// adds 30, and dragging right makes the offset negative.
			int deltaX = mDownX - x;
			mDownX = x;
			mSlidingOperation.slideBy(deltaX);
			return true;
		case MotionEvent.ACTION_UP:
			int velocity = getScrollVelocity();
			// Positive X velocity is a rightward fling, so a fast release to the right sends the
			// row to -getWidth() and a fast release to the left sends it to +getWidth().
			if (velocity > SNAP_VELOCITY) {
				slideRight();
			} else if (velocity < -SNAP_VELOCITY) {
				slideLeft();
			} else {
				slideByDistanceX();
			}
			recycleVelocityTracker();
			mIsSliding = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void addVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private int getScrollVelocity() {
		// Units of 1000 make the velocity pixels per second, the same unit as SNAP_VELOCITY.
		mVelocityTracker.computeCurrentVelocity(1000);
		return (int) mVelocityTracker.getXVelocity();
	}

	public interface OnSlidingListener {
		/**
		 * The boolean returned here is stored and later handed to onSlided as dismiss.
		 */
		public boolean onSliding(int position, int value, View slidingView);

		public void onSlided(int position, boolean dismiss, View slidedView);

		public void slideReset(View onResetView);
	}

	private class SlidingOperation {
		private boolean mResult;
		private int mSlideDistance;

		void reset() {
			mResult = false;
			mSlideDistance = 0;
			if (mOnSlidingListener == null)
				return;
			mOnSlidingListener.slideReset(mPreviousSlidingView);
		}

		int getSlideValue() {
			return mSlideDistance;
		}

		void slideTo(int direction) {
			mSlideDistance = direction;
			sliding();
		}

		void slideBy(int direction) {
			mSlideDistance += direction;
			sliding();
		}

		void sliding() {
			if (mOnSlidingListener == null)
				return;
			mResult = mOnSlidingListener.onSliding(mSlidingPosition,
					mSlideDistance, mSlidingView);
		}

		void slided() {
			// Marks the end time of the animation, which is checked against the time of the next
			// DOWN before a reset is queued.
			mSlidedTime = SystemClock.uptimeMillis();
			if (mOnSlidingListener == null)
				return;
			mOnSlidingListener.onSlided(mSlidingPosition, mResult, mSlidingView);
		}
	}
}
