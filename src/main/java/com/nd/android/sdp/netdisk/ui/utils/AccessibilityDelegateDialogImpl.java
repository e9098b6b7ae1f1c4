package com.nd.android.sdp.netdisk.ui.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Lets the screen reader of a menu or dialog read only its own content: its root announces the first child.
 */
public class AccessibilityDelegateDialogImpl extends View.AccessibilityDelegate {
    private final ViewGroup mRoot;

    public AccessibilityDelegateDialogImpl(ViewGroup root) {
        mRoot = root;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return mRoot == host && super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
