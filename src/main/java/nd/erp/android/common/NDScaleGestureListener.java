/*
 * Tracks one-finger drag and two-finger pinch on a view and reports pinch distances to subclasses
 * through onTouchScale while fingers move and onTouchScaled when a finger lifts. onTouch runs a
 * small state machine over mode (NONE, DRAG, ZOOM), saving the matrix at each gesture start and
 * restoring it before each zoom step. The finger distance at the second touch becomes oldDist and
 * stays fixed, so each callback gets the current spread and that baseline. Every event is then
 * handed to the optional GestureDetector.
 */
package nd.erp.android.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import nd.erp.android.app.NDLog;

public abstract class  NDScaleGestureListener implements View.OnTouchListener{
	private static final String TAG = "NDScaleGestureListener";
	// These matrices will be used to move and zoom image
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
 
    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
 
    // Remember some things for zooming
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist;
    private GestureDetector detector;
	
    public NDScaleGestureListener(GestureDetector detector) {
    	this.detector = detector;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		  // Masking strips the pointer-index bits so secondary pointer events match the
		  // ACTION_POINTER_* cases.
		  switch (event.getAction() & MotionEvent.ACTION_MASK) {
          case MotionEvent.ACTION_DOWN:
              savedMatrix.set(matrix);
              start.set(event.getX(), event.getY());
              NDLog.d(TAG, "mode=DRAG");
              mode = DRAG;
              break;
          case MotionEvent.ACTION_MOVE:
              if (mode == DRAG) {
                  matrix.set(savedMatrix);
              } else if (mode == ZOOM) { //缩放模式
                  float newDist = spacing(event);
                  NDLog.d(TAG, "newDist=" + newDist);
                  // Spreads of 10 px or less are skipped to avoid jitter and very large scale
                  // ratios when fingers nearly touch.
                  if (newDist > 10f) {
                      matrix.set(savedMatrix);
                      this.onTouchScale(event, newDist, oldDist);
                  }
              }
              break;
          case MotionEvent.ACTION_UP:
          // Both the last finger lifting and one of two lifting end the gesture; the final spread
          // is reported only if a pinch was active.
          case MotionEvent.ACTION_POINTER_UP:
              if (mode == ZOOM){
            	  float newDist = spacing(event);
                  NDLog.d(TAG, "newDist=" + newDist);
                  this.onTouchScaled(event, newDist, oldDist);
                  NDLog.d(TAG, "mode=NONE");
              }
              mode = NONE;
              break;
          //当触屏开始移动后又增加一个点
          case MotionEvent.ACTION_POINTER_DOWN:
              oldDist = spacing(event);
              NDLog.d(TAG, "oldDist=" + oldDist);
              // Only a spread over 10 px enters ZOOM; otherwise the mode stays DRAG from the first
              // finger.
              if (oldDist > 10f) {
            	  savedMatrix.set(matrix);
            	  midPoint(mid, event);
                  mode = ZOOM;
                  NDLog.d(TAG, "mode=ZOOM");
              }
              break;
          }
		// The detector's verdict becomes the return value; with no detector the method returns
		// false.
		GestureDetector detector = this.detector;
		if (detector != null) {
			return detector.onTouchEvent(event);
		}
		return false;
	}
	 /** 确定两点之间的距离 */
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1 only, so at least two pointers must be down; points (0,0) and
        // (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
 
    /** 计算出两点之间的中间点 */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
	public abstract boolean onTouchScaled(MotionEvent event, float newDist,
			float oldDist);
    public abstract boolean onTouchScale(MotionEvent event, float newDist,
                                    float oldDist);
}
