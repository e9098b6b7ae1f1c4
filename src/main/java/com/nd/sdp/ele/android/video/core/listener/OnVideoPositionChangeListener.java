package com.nd.sdp.ele.android.video.core.listener;

/**
 * 视频播放位置变化监听器
 */
public interface OnVideoPositionChangeListener {

    /**
     * 播放位置变化回调
     *
     * @param currentPosition 当前位置
     */
    void onVideoPositionChanged(long currentPosition);
}
