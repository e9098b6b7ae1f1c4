package com.nd.hy.android.platform.course.core.utils;

import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

/**
 * Tells the host's resource listener what a player does with a resource.
 */
public class PlayActionUtil {
    private static OnResourceListener sListener;

    public static void setOnResourceListener(OnResourceListener listener) {
        sListener = listener;
    }

    public static void sendAction(OnResourceListener.Action action, PlatformResource resource) {
        OnResourceListener listener = sListener;
        if (listener != null) {
            listener.onAction(action, resource);
        }
    }
}
