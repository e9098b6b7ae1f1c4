/*
 * Makes accessibility services announce a view as the given class name, by replacing the class
 * name after the default node info has been filled in.
 */
package com.nd.ele.android.note.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityUtils {
    public static void changeAccessibilityType(View view,final String type){
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(type);
                }
            });
    }
}
