// Stand-in for the maker's analytics library (not served by any registry): page sessions and
// custom events. Analytics services are not rebuilt: each call is written to the log.
package utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventAspect {
    private static final String TAG = "EventAspect";

    private EventAspect() {
    }

    public static void beginSession(Context context) {
        Log.d(TAG, "beginSession " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.d(TAG, "endSession " + context.getClass().getSimpleName());
    }

    public static void startPage(Context context, String pageName) {
        Log.d(TAG, "startPage " + pageName);
    }

    public static void endPage(Context context, String pageName) {
        Log.d(TAG, "endPage " + pageName);
    }

    public static void statisticsEvent(Context context, String eventId, Map params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }
}
