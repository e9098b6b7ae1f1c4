/*
 * Enumerates lesson resource kinds, each carrying an int level from 0 to 17 that equals its
 * position in declaration order and is returned by getResLevel. convertType reads a separate
 * numbering instead of these levels: for example, convertType(0) gives LESSON_VIDEO, whose own
 * level is 1, and LESSON_VIDEO's level 1 fed back in gives LESSON_DOCUMENT.
 */
package com.nd.hy.android.sdp.qa.constant;

public enum ResourceType {

    LESSON_UNKNOWN(0),

    /**
     * 视频
     */
    LESSON_VIDEO(1),

    /**
     * 文档
     */
    LESSON_DOCUMENT(2),

    /**
     * 作业
     */
    LESSON_EXERCISE(3),

    /**
     * Link
     * Web页面
     */
    LESSON_URL(4),

    /**
     * VR
     */
    LESSON_VR(5),

    /**
     * 视频
     */
    LESSON_NDR_VIDEO(6),

    /**
     * 原件
     */
    LESSON_NDR_DOCUMENT(7),

    /**
     * 练习
     */
    LESSON_NDR_EXERCISE(8),

    /**
     * Link
     * Web页面
     */
    LESSON_NDR_URL(9),

    /**
     * VR
     */
    LESSON_NDR_VR(10),

    /**
     * 全景
     */
    LESSON_PANORAMA(11),

    /**
     * Quiz
     */
    LESSON_QUIZ(12),

    /**
     * 直播流
     */
    LESSON_LIVE_NOT_STARTED(13),
    /**
     * Of the four live states from 14 to 17, only LESSON_LIVE can come out of convertType (from
     * code 17).
     */
    LESSON_LIVE(14),
    LESSON_LIVE_NO_RECORD(15),
    LESSON_LIVE_IN_PREPARATION(16),
    LESSON_LIVE_RECORD_READY(17);

    private int mResLevel;

    ResourceType(int resLevel) {
        this.mResLevel = resLevel;
    }

    public int getResLevel() {
        return mResLevel;
    }

    /**
     * Codes 0 to 4 give video, document, exercise, URL and VR; 6 gives panorama; both 2 and 9 give
     * LESSON_EXERCISE; 10 gives quiz; 17 gives live; 101 to 105 give the NDR variants. Any other
     * input, including 5, 7, 8 and negatives, falls to LESSON_UNKNOWN.
     */
    public static ResourceType convertType(int resLevel) {
        switch (resLevel) {
            case 0:
                return LESSON_VIDEO;
            case 1:
                return LESSON_DOCUMENT;
            case 2:
                return LESSON_EXERCISE;
            case 3:
                return LESSON_URL;
            case 4:
                return LESSON_VR;
            case 6:
                return LESSON_PANORAMA;
            case 9:
                return LESSON_EXERCISE;
            case 10:
                return LESSON_QUIZ;
            case 17:
                return LESSON_LIVE;
            case 101:
                return LESSON_NDR_VIDEO;
            case 102:
                return LESSON_NDR_DOCUMENT;
            case 103:
                return LESSON_NDR_EXERCISE;
            case 104:
                return LESSON_NDR_URL;
            case 105:
                return LESSON_NDR_VR;
            default:
                return LESSON_UNKNOWN;
        }
    }
}
