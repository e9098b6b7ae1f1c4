package com.nd.sdp.ele.android.video.core.listener;

/**
 * Listens to the gestures on a video's surface; OnGestureExtListener adds the double tap.
 */
public interface OnGestureListener {
}
