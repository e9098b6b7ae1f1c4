/*
 * Default formatter that wraps the given string in a SpannableString and adds no spans.
 */
package com.nd.erp.todo.spinner;

import android.text.Spannable;
import android.text.SpannableString;

public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {
    @Override
    public Spannable format(String text) {
        return new SpannableString(text);
    }
}
