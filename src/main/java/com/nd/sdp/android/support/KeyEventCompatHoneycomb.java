/*
 * Static, package-private wrappers that forward straight to KeyEvent's meta-state helpers and to
 * isCtrlPressed on the given event. They hold no state and add no logic, so results are exactly
 * the platform's.
 */
package com.nd.sdp.android.support;

import android.view.KeyEvent;

class KeyEventCompatHoneycomb {
    public static int normalizeMetaState(int metaState) {
        return KeyEvent.normalizeMetaState(metaState);
    }

    public static boolean metaStateHasModifiers(int metaState, int modifiers) {
        return KeyEvent.metaStateHasModifiers(metaState, modifiers);
    }

    public static boolean metaStateHasNoModifiers(int metaState) {
        return KeyEvent.metaStateHasNoModifiers(metaState);
    }

    public static boolean isCtrlPressed(KeyEvent event) {
        return event.isCtrlPressed();
    }
}
