/*
 * Tracks one download by id, with a progress value and a state code taken from the five STATE
 * constants.
 */
package com.nd.module_emotionmall.sdk.model.mall_record;

public class EmotionDownloadRecord {
    public static final int STATE_READY = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_DOWNING = 2;
    public static final int STATE_INSTALLING = 3;
    public static final int STATE_INSTALLED = 4;

    public String id;
    public float downloadProgress;
    /**
     * New records start in STATE_READY; the field is public, so callers can set any int.
     */
    public int state = STATE_READY;

    public EmotionDownloadRecord() {
    }

    public float getDownloadProgress() {
        return downloadProgress;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
