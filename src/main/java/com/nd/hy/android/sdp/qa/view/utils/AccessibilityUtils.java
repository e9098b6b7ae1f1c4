/*
 * Replaces the class name that accessibility services read for a view, so the view is announced as
 * the given type.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityUtils {

    public static void changeAccessibilityType(View view, final String type) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // This runs after super, so it overwrites the class name the view set for itself.
                info.setClassName(type);
            }
        });
    }
}
