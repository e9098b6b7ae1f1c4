/*
 * Receives each touch event that should be drawn as a path.
 */
package com.nd.brushsdk.ktc;

import android.view.MotionEvent;

public interface IKtcSkiaListener {
	void drawPath(MotionEvent event);
}
