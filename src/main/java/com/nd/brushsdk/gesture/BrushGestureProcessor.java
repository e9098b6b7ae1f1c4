/*
 * Decides for each touch sequence whether it is a two-finger gesture or single-finger drawing. A
 * DOWN starts a timeout on the main looper, and single-pointer events are copied into a history
 * list. A second pointer arriving before the timeout cancels it, discards the history and reports
 * translate, rotate and scale through the listener. If the timeout fires, the finger travels past
 * maxMovePx, or the finger lifts first, the history goes to onNotGestures and onTouch returns
 * false until the next DOWN.
 */
package com.nd.brushsdk.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BrushGestureProcessor implements View.OnTouchListener {
	private final static String Tag = "BrushView";

	/**
	 * Single-finger travel, measured straight from the DOWN point, beyond which the sequence
	 * counts as drawing; a move of (6, 6) is about 8.49 px and exceeds the default 8.
	 */
	private float maxMovePx = 8; // px
	private long timeOutMS = 150;
	private OnBrushGestureLister gestureLister;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True while the current sequence may still be a gesture; once false, onTouch returns false
	 * until the next DOWN sets it again.
	 */
	private boolean isShieldIntercept = true;
	/**
	 * Copies obtained from single-pointer events; they are handed to onNotGestures, or recycled
	 * when a second pointer goes down.
	 */
	private ArrayList<MotionEvent> listMotionHistory = new ArrayList<MotionEvent>();

	private boolean enableTranslate = false;
	private boolean enableRotate = false;
	private boolean enableScale = false;
	private float curScale = 1.0f;
	/** 最后的双指位置 */
	private PointF lastMultiPoint0 = new PointF();
	private PointF lastMultiPoint1 = new PointF();
	/** 按下时的双指位置 */
	private PointF downMultiPoint0 = new PointF();
	private PointF downMultiPoint1 = new PointF();
	/**
	 * Set once a second pointer goes down, which keeps the single-finger move and lift branches
	 * off for the rest of the sequence.
	 */
	private boolean isMultiDown = false;

	/**
	 * Gesture callbacks carry increments since the previous report; isEnd is true only for the
	 * report made when a finger lifts from a two-finger touch.
	 */
	public interface OnBrushGestureLister {
		void onNotGestures(List<MotionEvent> motionEventList);

		void onTranslate(float dx, float dy, boolean isEnd);

		void onScale(float x, float y, float scale, boolean isEnd);

		void onRotate(float x, float y, float dDegrees, boolean isEnd);
	}

	public BrushGestureProcessor(Context context) {
	}

	public void setOnBrushGestureLister(OnBrushGestureLister gestureLister) {
		this.gestureLister = gestureLister;
	}

	public void setGestureMovePx(float movePx) {
		this.maxMovePx = movePx;
	}

	public void setTimeOutMS(long timeOutMS) {
		this.timeOutMS = timeOutMS;
	}

	public void setEnableGesture(boolean translate, boolean scale, boolean rotate) {
		this.enableTranslate = translate;
		this.enableScale = scale;
		this.enableRotate = rotate;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no gesture type enabled the processor consumes nothing.
		if (!enableTranslate && !enableRotate && !enableScale) {
			return false;
		}

		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			// A new sequence resets interception and flushes any history left from the previous
			// one before this DOWN is recorded.
			isShieldIntercept = true;
			doNotGestures();
			// 重置，并启动推算定时
			handler.removeCallbacks(handlerDelayedCallback);
			// Removing first leaves at most one timeout pending.
			handler.postDelayed(handlerDelayedCallback, timeOutMS);
		}

		if (isShieldIntercept == false) {
			return false;
		}

		if (event.getPointerCount() == 1) {
			listMotionHistory.add(MotionEvent.obtain(event));
		}

		switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN:
				isMultiDown = true;
				for (MotionEvent e : listMotionHistory) {
					// These copies came from obtain, so they are recycled here rather than passed
					// on.
					e.recycle();
				}
				listMotionHistory.clear();
				// Cancelling the timeout keeps a gesture held longer than timeOutMS from being
				// turned into drawing.
				handler.removeCallbacks(handlerDelayedCallback);
				actionPointerDown(event);
				return true;

			case MotionEvent.ACTION_DOWN:
				isMultiDown = false;
				downMultiPoint0.set(event.getX(), event.getY());
				return true;

			case MotionEvent.ACTION_MOVE:
				actionMove(event);
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				actionUp(v, event);
				return true;

			default:
				return true;
		}// switch
	}

	private Runnable handlerDelayedCallback = new Runnable() {

		@Override
		public void run() {
			// 手势超时，仅实现画线功能
			Log.w(Tag, "判断手势超时，实现画线功能");
			// Runs when no second finger arrived in time; no further events of this sequence are
			// intercepted.
			isShieldIntercept = false;
			doNotGestures();
		}
	};

	private void actionPointerDown(MotionEvent event) {
		// Only the step from one to two pointers sets the reference pairs; a third finger leaves
		// them unchanged.
		if (event.getPointerCount() != 2) {
			return;
		}
		// 多指按下
		Log.w(Tag, "多指按下，开始处理手势");
		lastMultiPoint0.set(event.getX(0), event.getY(0));
		lastMultiPoint1.set(event.getX(1), event.getY(1));
		downMultiPoint0.set(event.getX(0), event.getY(0));
		downMultiPoint1.set(event.getX(1), event.getY(1));
	}

	private void notGestures() {
		isShieldIntercept = false;
		handler.removeCallbacks(handlerDelayedCallback);
		doNotGestures();
	}

	/**
	 * The single-finger branch runs only once the history holds the DOWN plus at least two moves,
	 * so the first move alone never decides; with two or more pointers the first two drive the
	 * gesture.
	 */
	private void actionMove(MotionEvent event) {
		// 仅处理单指滑动
		// 返回表示手势，超过maxMovePx px以上表示画线
		if (isMultiDown == false && event.getPointerCount() == 1
				&& listMotionHistory.size() >= 3) {

			// 不处理继承的move，仅处理仅2次以上的move情况
			float dx = downMultiPoint0.x - event.getX();
			float dy = downMultiPoint0.y - event.getY();
			double movePx = Math.sqrt(dx * dx + dy * dy);
			if (movePx > maxMovePx) {
				// 移动的超过maxMovePx的值，可能是画线，取消手势转发
				Log.w(Tag, "滑动" + movePx + "px， 超过" + this.maxMovePx
						+ "px距离，判断为画线");
				notGestures();// 重置状态
			}

		} else if (event.getPointerCount() >= 2) {
			// 前2指的多指处理
			PointF p0 = new PointF(event.getX(0), event.getY(0));
			PointF p1 = new PointF(event.getX(1), event.getY(1));
			PointF m0 = new PointF(p0.x - lastMultiPoint0.x, p0.y
					- lastMultiPoint0.y);
			PointF m1 = new PointF(p1.x - lastMultiPoint1.x, p1.y
					- lastMultiPoint1.y);
		
			// 乱抖过滤
			if (m0.length() > 2 || m1.length() > 2) {
				// Reports only when either finger moved more than 2 px since the last report;
				// smaller moves keep the reference pair, so they add up until one crosses the
				// limit.
				rotateZoomCurrent(p0, p1, false);
			} else {
				Log.w(Tag, "actionMove ignore");
			}
		}

	}

	private void actionUp(View v, MotionEvent event) {
		// A single finger lifting before the timeout or the travel threshold, such as a tap, is
		// handed over as drawing.
		if (isMultiDown == false && event.getPointerCount() == 1) {
			// 仅判断单指事件
			Log.d(Tag, "单指提起");
			notGestures();// 重置状态
		} else if (event.getPointerCount() == 2) {
			// 多指提起
			Log.w(Tag, "多指提起，结束处理手势");
			PointF p0 = new PointF(event.getX(0), event.getY(0));
			PointF p1 = new PointF(event.getX(1), event.getY(1));
			// With exactly two pointers the final report is sent with isEnd true; a lift while
			// three or more fingers are down reports nothing.
			rotateZoomCurrent(p0, p1, true);
		}
	}

	/**
	 * Measures translation, angle change and scale of p0, p1 against downMultiPoint0/1, which are
	 * then replaced by p0, p1, so each report is relative to the previous one.
	 */
	private void rotateZoomCurrent(PointF p0, PointF p1, boolean finish) {
		if (p0 == null || p1 == null) {
			return;
		}

		// 双指中心点
		PointF lastCenter = new PointF((p1.x + p0.x) / 2, (p1.y + p0.y) / 2);
		PointF downCenter = new PointF((downMultiPoint0.x + downMultiPoint1.x) / 2,
				(downMultiPoint0.y + downMultiPoint1.y) / 2);
		// 中心点移动
		PointF translate = new PointF(lastCenter.x - downCenter.x, lastCenter.y
				- downCenter.y);
		
		//  移动
		if (enableTranslate && gestureLister != null) {
			gestureLister.onTranslate(translate.x, translate.y, finish);
		}
		
		// 旋转
		float dDegree = degrees(p0, p1) - degrees(downMultiPoint0, downMultiPoint1);
		// Wraps the difference into [-180, 180]: going from -170 to 170 degrees gives 340,
		// reported as -20.
		if (dDegree > 180) {
			dDegree -= 360;
		} else if (dDegree < -180) {
			dDegree += 360;
		}
		if (enableRotate && gestureLister != null) {
			gestureLister.onRotate(lastCenter.x, lastCenter.y, dDegree, finish);
		}
		
		// 缩放
		float scale = distance(p0, p1) / distance(downMultiPoint0, downMultiPoint1);
		// Damps the ratio: fingers going from 100 to 120 px apart give 1.2, reported as 1.12.
		scale = (scale - 1) * 0.6f + 1;		//调节手势缩放幅度
		if (enableScale && gestureLister != null) {
			gestureLister.onScale(lastCenter.x, lastCenter.y, scale, finish);
		}

		// 备份
		lastMultiPoint0 = p0;
		lastMultiPoint1 = p1;
		
		downMultiPoint0 = p0;
		downMultiPoint1 = p1;
	}

	private float distance(PointF a, PointF b) {
		return (float) Math.sqrt((a.x - b.x) * (a.x - b.x)
				+ (a.y - b.y) * (a.y - b.y));
	}

	/**
	 * @return 到底[-180, 180]之间的角度值
	 */
	private float degrees(PointF a, PointF b) {
		// Angle of the vector from b to a; atan2 keeps it within [-180, 180].
		float dx = a.x - b.x;
		float dy = a.y - b.y;

		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	private void doNotGestures() {
		// The list is cleared right after the callback returns, so the listener must copy anything
		// it keeps.
		if (gestureLister != null && listMotionHistory.size() > 0) {
			gestureLister.onNotGestures(listMotionHistory);
			listMotionHistory.clear();
		}
	}

}
