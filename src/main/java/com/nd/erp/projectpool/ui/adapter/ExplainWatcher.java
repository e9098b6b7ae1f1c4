/*
 * Forwards the full text after each edit, together with a stored row position, to a callback. The
 * callback must be set before the text first changes, because afterTextChanged calls it directly.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public class ExplainWatcher implements TextWatcher {
    private Callback callback;
    private int position;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        // The position stays 0 until this is called, and the latest value is the one reported.
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reports the whole current text, not just the changed span.
        callback.inputTextChanged(s.toString(), position);
    }

    public interface Callback {
        void inputTextChanged(String explain, int position);
    }
}
