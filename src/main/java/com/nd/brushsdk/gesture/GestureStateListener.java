/*
 * Callback receiving each touch event together with the current gesture-recognition state.
 */
package com.nd.brushsdk.gesture;

import android.view.MotionEvent;

import com.nd.brushsdk.event.GestureState;

public interface GestureStateListener {
	
	void onGestureStateListener(MotionEvent motionEvent, GestureState gesture);
	
}
