/*
 * Turns a string into a Spannable; SmartSpinner hands one to each adapter.
 */
package com.nd.erp.todo.spinner;

import android.text.Spannable;

public interface SpinnerTextFormatter {
    Spannable format(String text);
}
