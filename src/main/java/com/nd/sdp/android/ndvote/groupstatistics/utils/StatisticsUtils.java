package com.nd.sdp.android.ndvote.groupstatistics.utils;

import android.content.Context;

import com.nd.sdp.android.ndvote.StatisticsHelper;

import java.util.Map;

/**
 * The group statistics' analytics events, sent as the vote component's other events are.
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void aspectStatisticsEvent(Context context, String eventName, Map<String, Object> params) {
        StatisticsHelper.statsEvent(eventName, params);
    }
}
