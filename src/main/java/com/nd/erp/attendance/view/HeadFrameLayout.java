/*
 * Hides or reveals a child tagged "head" above the other children by animating the layout's
 * vertical scroll. onLayout places the head just above the top edge and records minus its height
 * as the scroll that shows it. A vertical drag beyond an enlarged touch slop is intercepted when
 * it would change the state, and onTouchEvent then calls displayHead. displayHead starts a
 * Scroller, and computeScroll follows it on every frame.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class HeadFrameLayout extends FrameLayout {
	
	private float mDownY;
	private boolean mInScrollState;
	private int mScaledTouchSlop;
	/**
	 * The scroll position that shows the head: minus its height, or 0 when there is no head.
	 */
	private int mTargetY;
	private Scroller mScroller;
	private boolean mFirst = true;
	private boolean mDisplayHead = true;

	public HeadFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 1.5 times the system slop, so small vertical jitter does not toggle the head.
		mScaledTouchSlop *= 1.5f;
	}
	
	public HeadFrameLayout(Context context) {
		this(context, null);
	}
	
	public HeadFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			mInScrollState = false;
			mDownY = ev.getY();
		}
		// Once an animation has run, mInScrollState stays set until the next ACTION_DOWN. Until
		// then the event's y is shifted by minus the current scroll, with the drag distance added
		// when moving up, before children see it.
		if(mInScrollState) {
			int offset = getScrollY();
			float off = ev.getY() - mDownY;
			if(off < 0) off = -(int)(offset - off);
			else off = -offset;
			ev.offsetLocation(0, off);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			if(needEvent(ev)) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	boolean needEvent(MotionEvent ev) {
		float off = ev.getY() - mDownY;
		// Only a drag that would change the state is taken from the children: a downward drag
		// while the head is hidden, or an upward drag while it is shown.
		if(off > mScaledTouchSlop) {
			if(!mDisplayHead) {
				return true;
			}
		}else if(off < -mScaledTouchSlop) {
			if(mDisplayHead) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		float y = event.getY();
		if(Math.abs(y - mDownY) > mScaledTouchSlop) {
			if(y > mDownY) {
				displayHead(true);
			}else {
				displayHead(false);
			}
		}
		// Always consumes the event, so the rest of the gesture keeps arriving here.
		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View head = findViewWithTag("head");
		if(head != null) {
			mTargetY = -head.getHeight();
			head.offsetTopAndBottom(mTargetY);
		}
		// Only the first layout jumps, without animation, to show the head.
		if(mFirst && mDisplayHead) {
			scrollTo(0, mTargetY);
			mFirst = false;
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public void computeScroll() {
		if(mScroller.computeScrollOffset()) {
			mInScrollState = true;
			int y = mScroller.getCurrY();
			scrollTo(0, y);
			invalidate();
		}
	}
	
	public void displayHead(boolean visible) {
		int origY = getScrollY();
		mDisplayHead = visible;
		// Returns early when the view already rests at the requested position, when there is no
		// head, or when a running animation is already heading there. Otherwise any old animation
		// is stopped and a new 300 ms animation starts from the current scroll.
		if(visible && origY == mTargetY) {
			return;
		}else if(!visible && origY == 0) {
			return;
		}
		if(mTargetY == 0) {
			return;
		}else if(!mScroller.isFinished()) {
			if(visible && mScroller.getFinalY() == mTargetY) {
				return;
			}else if(!visible && mScroller.getFinalY() == 0) {
				return;
			}else {
				mScroller.forceFinished(true);
			}
		}
		
		if(visible) {
			mScroller.startScroll(0, origY, 0, mTargetY - origY, 300);
		}else {
			mScroller.startScroll(0, origY, 0, -origY, 300);
		}
		invalidate();
	}
}
