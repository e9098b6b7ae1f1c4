/*
 * Holds a single event-name string for the video-type notification.
 */
package com.nd.sdp.android.activityframe.data.utils;

public class Events {
    // 视频类型通知事件
    public static final String EVENT_VIDEO_TYPE_NOTIFY = "com.nd.ele.android.lesson.videoTypeNotify";
}
