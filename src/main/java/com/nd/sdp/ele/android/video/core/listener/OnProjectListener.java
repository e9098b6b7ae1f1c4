package com.nd.sdp.ele.android.video.core.listener;

/**
 * 投屏监听器
 */

public interface OnProjectListener {

    /**
     * 私自退出屏幕
     */
    void onProjectExit();

    /**
     * 连接成功
     */
    void onProjectConnectSuccess();

    /**
     * 开始连接
     */
    void onProjectStartConnect();

    /**
     * 播放中
     */
    void onProjectPlaying();

    /**
     * 投屏暂停
     */
    void onProjectPause();

    /**
     * 投屏拖动
     */
    void onProjectSeek(long seekTime);

    /**
     * 手动退出投屏
     * 1、点击手机布局退出投屏
     * 2、点击投屏按钮退出投屏
     */
    void onProjectManualExit();

    /**
     * 缩小屏幕
     */
    void onProjectZoomOut();
}
