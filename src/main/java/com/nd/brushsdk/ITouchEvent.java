/*
 * Touch hook accepted by IBrushView.setTouchEvent and IMagicView.setOnTouchEvent, answering a
 * MotionEvent with a boolean.
 */
package com.nd.brushsdk;

import android.view.MotionEvent;

public interface ITouchEvent {
    boolean onTouchEvent(MotionEvent motionEvent);
}
