/*
 * Turns touches on a ListView into Handler messages: code 200 for a confirmed tap on an item, 207
 * for a long press, and 201 or 202 for horizontal flings. onTouch records the touched list and
 * feeds events to a GestureDetector, which calls back into this class unless another detector was
 * supplied. The callbacks resolve the list position from the event coordinates, and getPosition
 * exposes the last position found. The static onScroll flag links a fling to the next long press.
 */
package nd.erp.android.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.Map;

public class ListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private Handler handler;
	private GestureDetector detector;

	private ListView view;
	private int position;

	/**
	 * Static, so it is shared across all instances; a fling sets it and the next long press only
	 * clears it instead of reporting.
	 */
	public static boolean onScroll = false;

	public ListViewGestureListener(Context context, Handler handler) {
		this(context, handler, null);

	}

	public ListViewGestureListener(Context context, Handler handler,
			GestureDetector detector) {
		// Create a new gesture detector if we are not passed one
		if (detector == null) {
			detector = new GestureDetector(context, this);
		}

		this.handler = handler;
		this.detector = detector;
	}

	public GestureDetector getDetector() {
		return detector;
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// remember the touched list so the gesture callbacks can resolve positions
		view = (ListView) v;

		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event keeps the touch stream flowing so later tap,
		// long-press and fling callbacks can fire.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		if (view == null || onScroll) {
			onScroll = false;
			return;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// pointToPosition gives INVALID_POSITION (-1) off the items, yet message 207 is sent
		// anyway; receivers read getPosition to decide.
		position = view.pointToPosition(x, y);
		Message msg = this.handler.obtainMessage(207);
		this.handler.sendMessage(msg);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {

		ListView view = this.view;

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (view == null) {
			return true;
		}

		this.position = view.pointToPosition(x, y);
		// Guards against taps on empty space or headers, where the position is -1 or past the
		// adapter count.
		if (view.getAdapter() != null
				&& view.getAdapter().getCount() > this.position
				&& this.position >= 0) {
			@SuppressWarnings("unchecked")
			Map<String, Object> item = (Map<String, Object>) view.getAdapter()
					.getItem(this.position);
			this.noticeListItemClicked(this.position, item);
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e1 == null || e2 == null || this.handler == null)
			return false;

		// Mostly vertical flings are ignored. For example, x moving from 400 to 250 at velocityX
		// -300 covers 150 > 120 px and 300 > 200 px/s, so message 201 is sent.
		if (Math.abs(velocityX) < Math.abs(velocityY)) {
			return false;
		}
		if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// 从右到左
			Message msg = this.handler.obtainMessage(201);
			this.handler.sendMessage(msg);
			onScroll = true;
			return true;
		} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			// 从左到右
			Message msg = this.handler.obtainMessage(202);
			this.handler.sendMessage(msg);
			onScroll = true;
			return true;

		}

		return false;
	}

	public boolean noticeListItemClicked(int position, Map<String, Object> item) {
		Message msg = this.handler.obtainMessage(200);
		Bundle data = new Bundle();
		// The item must be Serializable or this cast throws; the same map is also set as msg.obj.
		data.putSerializable("data", (Serializable) item);
		msg.setData(data);
		msg.obj = item;
		this.handler.sendMessage(msg);
		
		return true;
	}

	public int getPosition() {
		return position;
	}

}
