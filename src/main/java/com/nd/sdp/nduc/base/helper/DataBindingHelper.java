package com.nd.sdp.nduc.base.helper;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The binding adapters that the component's layouts share: text watchers, focus listeners and
 * focus requests.
 */
public final class DataBindingHelper {

    /** The watcher that each view was last given, taken off when it gets another. */
    private static final Map<TextView, TextWatcher> sWatchers = new WeakHashMap<>();

    private DataBindingHelper() {
    }

    public static void addTextWatcher(TextView view, TextWatcher watcher) {
        TextWatcher old = sWatchers.get(view);
        if (old == watcher) {
            return;
        }
        if (old != null) {
            view.removeTextChangedListener(old);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
            sWatchers.put(view, watcher);
        } else {
            sWatchers.remove(view);
        }
    }

    public static void addTextWatcher(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    public static void requestFocus(View view, boolean requestFocus) {
        if (requestFocus) {
            view.requestFocus();
        }
    }

    /** Requests the focus each time the signal changes to a new value. */
    public static void requestFocusBySignal(View view, int oldSignal, int newSignal) {
        if (newSignal != oldSignal && newSignal != 0) {
            view.requestFocus();
        }
    }
}
