/*
 * Accessibility delegate that makes a container speak for its children. Events are filled from the
 * visible children in order and then sent up through the container's own parent. Window state
 * change events are never populated, and the host's default initialization is suppressed.
 */
package com.nd.module_emotionmall.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class ViewGroupAccessibilityDelegate extends View.AccessibilityDelegate {

    private ViewGroup parent;

    public ViewGroupAccessibilityDelegate(ViewGroup parent) {

        this.parent = parent;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return false;
        }
        // Stops at the first visible child that reports it has populated the event; invisible and
        // gone children are skipped.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (child.dispatchPopulateAccessibilityEvent(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {

    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        // Nothing is sent while the parent is not shown.
        if (!parent.isShown()) {
            return;
        }
        parent.onInitializeAccessibilityEvent(event);
        // 需要填充内容的事件类型掩码
        final int eventType = event.getEventType() & 0x2a1bf;
        if (eventType != 0) {
            parent.dispatchPopulateAccessibilityEvent(event);
        }
        if (parent.getParent() != null) {
            // The parent, not the host, is passed as the child that sends the event.
            parent.getParent().requestSendAccessibilityEvent(parent, event);
        }
    }
}
