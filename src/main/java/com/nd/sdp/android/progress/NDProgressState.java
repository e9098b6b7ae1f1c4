/*
 * Lists the states that decide which icon, ring and text the circle view draws.
 */
package com.nd.sdp.android.progress;

/**
 * 根据进度条的状态，来进行绘制
 */

public enum NDProgressState {
    START, PROGRESS, WAIT, PAUSE, FAIL, COMPLETE
}
