package com.nd.hy.android.edu.multimedia.constant;

/**
 * 基础定义事件
 */
public class Event {

    /**
     * 停止当前播放的MediaPlayer
     */
    public static final String EVENT_STOP_MEDIA_PLAYER = "EVENT_STOP_MEDIA_PLAYER";

}
