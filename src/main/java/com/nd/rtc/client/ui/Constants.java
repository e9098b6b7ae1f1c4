/*
 * Gathers the shared keys and request codes. The screen-share, alert-window, screencast, bookmark
 * and photo-picker request codes run from 9001 to 9007, and each must stay distinct so that
 * activity results can be told apart. MSG_MIN_TIME works out as 5 × 60 × 1000 = 300000
 * milliseconds, which is five minutes. The trailing L makes the product a long.
 */
package com.nd.rtc.client.ui;

public class Constants {
    /**
     * A string key paired with a value elsewhere; only the key text is fixed here.
     */
    public static final String KEY_CONFERENCE_ACTIVITY_CLASS = "conferenceActivityClass";
    /**
     * An Intent action string, namespaced under the client's package to avoid collisions with
     * other apps' actions.
     */
    public static final String INTENT_STOP_UNREAD_MSG = "com.nd.rtc.client.intent.stop_unread";

    /**
     * requestCode: 屏幕共享授权
     */
    public static final int REQUEST_SHARE_SCREEN_PERMISSION = 9001;
    /**
     * requestCode: 华为设备授权(系统弹窗)
     */
    public static final int REQUEST_SYSTEM_ALERT_WINDOW = 9002;
    /**
     * requestCode: 录屏权限申请
     */
    public static final int REQUEST_BACKGROUND_STARTS_FOR_SCREENCAST = 9003;
    /**
     * requestCode: 选择书签的requestCode
     */
    public static final int REQUEST_SELECT_BOOKMARK = 9004;

    /**
     * 书签的key
     */
    public static final String KEY_BOOKMARK = "bookmark";
    /**
     * 书签url的key
     */
    public static final String KEY_BOOKMARK_URL = "url";
    /**
     * 书签title的key
     */
    public static final String KEY_BOOKMARK_TITLE = "title";
    /**
     * Request code for the photo picker, continuing the 9001 sequence. The chat and H5 variants
     * use 9006 and 9007 so that each picker result can be routed separately.
     */
    public static final int REQUEST_CODE_PHOTO_PICKER = 9005;

    /**
     * requestCode: 聊天列表的requestCode
     */
    public static final int REQUEST_CODE_PHOTO_PICKER_IN_CHAT = 9006;

    /**
     * requestCode:   H5的requestCode
     */
    public static final int REQUEST_CODE_PHOTO_PICKER_IN_H5 = 9007;
    /**
     * 大班课历史消息请求的时间戳
     */
    public static final long MSG_MIN_TIME = 5 * 60 * 1000L;
    public static final String BK_TICKET = "bk_ticket";
}
