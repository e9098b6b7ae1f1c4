package com.nd.android.sdp.netdisk.ui.utils;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Tells the screen reader that a view appeared (so that it reads it).
 */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    public static void sendAccessibilityEvent(View view) {
        if (view != null) {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
