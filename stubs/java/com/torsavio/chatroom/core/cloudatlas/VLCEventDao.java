// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): its analytics events and error reports,
// handed to the analytics stand-in's log (the analytics service can't be had).
package com.torsavio.chatroom.core.cloudatlas;

import android.util.Log;

public final class VLCEventDao {
    private static final String TAG = "VLCEventDao";

    private VLCEventDao() {
    }

    public static void onEvent(String eventId, String label) {
        Log.d(TAG, "event " + eventId + ": " + label);
    }

    public static void reportError(String error) {
        Log.w(TAG, "error " + error);
    }
}
