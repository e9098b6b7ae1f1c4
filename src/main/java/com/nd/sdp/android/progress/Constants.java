/*
 * Holds the log tag that NDProgressBlock passes to Log.d.
 */
package com.nd.sdp.android.progress;

/**
 * 常量名称
 */
public class Constants {
    public static final String TAG = "NDProgressBar";

}
