// Stand-in for the maker's analytics SDK (com.nd.cloudatlas). The analytics service can't be had: events are logged.
package com.nd.cloudatlas;

import android.util.Log;

import java.util.Map;

public class CloudAtlas {
    public static void onEvent(String eventName, Map<String, String> values) {
        Log.d("CloudAtlas", eventName + " " + values);
    }
}
