package com.nd.sdp.live.impl.play;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The player pages that are open: a new player closes them (clear), so only one plays at a time.
 */
public final class PlayActivityStack {
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    private PlayActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    public static synchronized void clear() {
        for (WeakReference<Activity> reference : ACTIVITIES) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
