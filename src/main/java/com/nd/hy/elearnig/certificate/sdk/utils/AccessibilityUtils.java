/*
 * Replaces the view's accessibility delegate with one that reports the given type as the node's
 * class name. Services such as screen readers then treat the view as that widget type, for example
 * "android.widget.Button".
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityUtils {
    public static void changeAccessibilityType(View view, final String type) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(type);
            }
        });
    }
}
