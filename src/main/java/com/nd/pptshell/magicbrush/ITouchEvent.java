package com.nd.pptshell.magicbrush;

import android.view.MotionEvent;

/**
 * Watches the touches that a magic brush view receives, before the brush gets them.
 */
public interface ITouchEvent {
    boolean onTouchEvent(MotionEvent motionEvent);
}
