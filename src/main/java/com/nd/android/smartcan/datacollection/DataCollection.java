package com.nd.android.smartcan.datacollection;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The app's tracing events (an event type, its name and its data). The analytics service that would collect them is
 * not rebuilt: the events go to the log under the tag "DataCollection".
 */
public final class DataCollection {
    private static final String TAG = "DataCollection";

    private DataCollection() {
    }

    public static void methodTracing(Context context, String eventType, String eventName, String data) {
        Logger.i(TAG, "trace " + eventType + "/" + eventName + ": " + data);
    }

    public static void stopMethodTracing(Context context, String eventType, String eventName, String data) {
        Logger.i(TAG, "trace end " + eventType + "/" + eventName + ": " + data);
    }
}
